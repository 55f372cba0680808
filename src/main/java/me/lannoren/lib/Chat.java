package me.lannoren.lib;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Chat {

    /**
     * Beautifies a number, to make it splitted by dots.
     *
     * @param input for beautifying
     * @return A splitted number with dots
     */
    public static String beautify(long input) {
        StringBuilder output = new StringBuilder(input + "");
        // Inserts a dot every three digits counting from the right, so 1234567 becomes 1.234.567
        // and 123 stays unchanged; a minus sign is not counted as a digit.
        for (int i = output.length() - 3; i > (input < 0 ? 1 : 0); i -= 3) {
            output.insert(i, ".");
        }
        return output.toString();
    }

    /**
     * This methods converts a string with color codes to a colored string
     * @param input to convert with colors
     * @return The input with colors
     */
    public static String convertColor(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    public static ArrayList<String> convertColor(List<String> lore) {
        ArrayList<String> result = new ArrayList<>();
        for (String line : lore) {
            result.add(convertColor(line));
        }
        return result;
    }
    public static String[] convertArray(ArrayList<String> array) {
        return array.toArray(new String[array.size()]);
    }
    public static String[] convertArray(List<String> array) {
        return array.toArray(new String[array.size()]);
    }

    public static String[] lineSplitter(String text, int lineChars) {
        text = text.replace("\n", "");
        // Drops newlines, then adds a newline after each full block of lineChars characters, so
        // "abcdefg" with 3 splits into abc, def, g. lineChars goes straight into the regex
        // quantifier.
        text = text.replaceAll("(.{" + lineChars + "})", "$1\n");
        return text.split("\n");
    }

    public static String removeLastChar(String text) {
        // Empty text throws StringIndexOutOfBoundsException.
        return text.substring(0, text.length() - 1);
    }

    public static void clear(Player p) {
        // Sends 50 near-blank lines to push earlier chat out of view.
        for (int i = 0; i != 50; i++) {
            p.sendMessage("§4   ");
        }
    }
}
