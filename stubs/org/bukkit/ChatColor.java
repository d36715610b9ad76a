/* Stand-in for the Bukkit API: only the members that are called. */
package org.bukkit;

public final class ChatColor {

    /**
     * The alternate character before a colour or format code (0-9, a-f, k-o, r) becomes the
     * section sign that the game reads, e.g. "&aHi" gives "\u00A7aHi".
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
