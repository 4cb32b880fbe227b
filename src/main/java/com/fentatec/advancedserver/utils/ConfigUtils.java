package com.fentatec.advancedserver.utils;

import com.fentatec.advancedserver.AdvancedServerPlugin;

/**
 * Brings a config.yml written by an older version up to date with the bundled one.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /**
     * 번들된 config.yml에는 있지만 파일에 없는 키를 추가하고 저장합니다. 이미 있는 값은 그대로 둡니다.
     */
    public static void initialize(AdvancedServerPlugin plugin) {
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();
    }
}
