/*
 * Stops players from breaking or placing the block types listed in the plugin config. The
 * constructor reads both lists and the two messages once. Each break or place event is then
 * checked against the matching set, and a blocked action is cancelled and the player is told why.
 */
package com.fentatec.advancedserver.listeners;

import com.fentatec.advancedserver.AdvancedServerPlugin;
import com.fentatec.advancedserver.utils.MessageUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {

    private final AdvancedServerPlugin plugin;
    /**
     * Both sets are filled only in the constructor, so changes to the config made later do not
     * reach this listener.
     */
    private final Set<Material> unbreakableBlocks = new HashSet<>();
    private final Set<Material> unplaceableBlocks = new HashSet<>();
    private final String breakMessage;
    private final String placeMessage;

    public BlockListener(AdvancedServerPlugin plugin) {
        this.plugin = plugin;

        // Load unbreakable blocks from config
        List<String> unbreakableList = plugin.getConfig().getStringList("blocks.unbreakable");
        // getStringList returns an empty list when the key is missing, so in that case nothing is
        // blocked.
        for (String blockName : unbreakableList) {
            try {
                // The name is upper-cased first, so "stone" matches STONE. An unknown name throws
                // IllegalArgumentException, which is logged and skipped, so one bad entry does not
                // stop the others from loading.
                Material material = Material.valueOf(blockName.toUpperCase());
                unbreakableBlocks.add(material);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid material in unbreakable blocks list: " + blockName);
            }
        }

        // Load unplaceable blocks from config
        List<String> unplaceableList = plugin.getConfig().getStringList("blocks.unplaceable");
        for (String blockName : unplaceableList) {
            try {
                Material material = Material.valueOf(blockName.toUpperCase());
                unplaceableBlocks.add(material);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid material in unplaceable blocks list: " + blockName);
            }
        }

        // The built-in texts are used only when a key is missing. Colour codes are turned into
        // colours once here and not on every event.
        breakMessage = MessageUtils.colorize(plugin.getConfig().getString("blocks.break-message", "&c이 블록은 부술 수 없습니다!"));
        placeMessage = MessageUtils.colorize(plugin.getConfig().getString("blocks.place-message", "&c이 블록은 설치할 수 없습니다!"));
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Material blockType = event.getBlock().getType();

        // Check if the block is in the unbreakable list
        if (unbreakableBlocks.contains(blockType)) {
            // Cancelling leaves the block in place. The message is sent on every blocked attempt.
            event.setCancelled(true);
            player.sendMessage(breakMessage);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        // In a place event, getBlock() is the block that was just placed, so its type is the
        // material the player tried to put down.
        Material blockType = event.getBlock().getType();

        // Check if the block is in the unplaceable list
        if (unplaceableBlocks.contains(blockType)) {
            event.setCancelled(true);
            player.sendMessage(placeMessage);
        }
    }
}
