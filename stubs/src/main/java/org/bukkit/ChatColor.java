package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for Bukkit's ChatColor: the alternate colour code translation alone. */
public class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00a7$1");
    }
}
