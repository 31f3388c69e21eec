// Stand-in for the host server, CraftBukkit 1.9 (v1_9_R1); not the real API (see the README).
package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit's ChatColor: the colours the plug-in uses and the '&' code translation. */
public enum ChatColor {
    DARK_RED('4'), GREEN('a'), RED('c'), GOLD('6'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    /** Turns each altColorChar that stands before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps the code's case; Bukkit lowercases it.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00A7");
    }
}
