/*
 * Offers file helpers for one TechClass: copying a bundled resource into the plugin's data folder,
 * and listing the files under a folder inside the jar that loaded a given class.
 */
package me.lannoren.lib;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class UsefulMethods {

    private final TechClass tc;

    public UsefulMethods(TechClass techClass) {
        this.tc = techClass;
    }

    /**
     * The resource is copied only when overriding or when the target is missing; the File is
     * returned either way, so callers get the path even when nothing was written.
     */
    public File exportFile(String fileName, boolean override) {
        File file = new File(tc.getPluginDirectory() + "/" + fileName);
        if (override || !file.exists()) {
            tc.getPlugin().saveResource(fileName, override);
        }
        return file;
    }

    public String[] getResources(Class c, String location) {
        URL dirURL = c.getClassLoader().getResource(location);
        ArrayList<String> myResourceList = new ArrayList<String>();
        // Jar Mode
        String path = dirURL.getPath().substring(5, (dirURL.getPath().indexOf("!")));
        // The path was cut from the jar URL between its five-character "file:" prefix and the "!"
        // before the entry, so "file:/srv/p.jar!/lang" gives "/srv/p.jar"; it is still
        // URL-encoded, hence the decode.
        JarFile jar = null;
        try {
            jar = new JarFile(URLDecoder.decode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            tc.getPlugin().getServer().getConsoleSender().sendMessage("ERROR - getResources() - couldn't decode the Jar file to index resources.");
        } catch (IOException e) {
            tc.getPlugin().getServer().getConsoleSender().sendMessage("ERROR - getResources() - couldn't perform IO operations on jar file");
        }

        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();

            // Only entries below location count, and entry keeps just the rest, so "lang/en.yml"
            // under "lang" becomes "en.yml".
            if (name.startsWith(location + "/")) {

                String entry = name.substring(location.length() + 1);
                String lc = name.substring(name.length()-1);
                // Jar entries use "/" on every system; a directory entry ends with it.
                if (!lc.equals("/")) {
                    // Names with no letter or digit are left out.
                    if (entry.matches(".*[a-zA-Z0-9].*")) {
                        myResourceList.add(entry);
                    }
                }
            }
        }

        try {
            jar.close();
        } catch (IOException e) {
            tc.getPlugin().getServer().getConsoleSender().sendMessage("ERROR - getResources() - couldn't close the jar file");
        }
        return myResourceList.toArray(new String[myResourceList.size()]);
    }

}
