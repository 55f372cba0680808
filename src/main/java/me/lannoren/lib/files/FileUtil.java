package me.lannoren.lib.files;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import me.lannoren.lib.TechClass;

public class FileUtil {

	/**
	 * Returns the local file without downloading when it already exists. A failed download leaves
	 * no file, so the returned File does not exist and the next call downloads again.
	 */
	public static File downloadFile(File dataFolder, String filename, String download_url, TechClass tc) {
		
		File checkfile = new File(dataFolder.getAbsolutePath() + "/"+filename);
		if (checkfile.exists()) return new File(dataFolder.getAbsolutePath() + "/"+filename);
		
		tc.log("Downloading file from web....");
		
		 try {
			 URL website = new URL(download_url);
	         // Any failure here is printed, and the partial file is removed.
	         try (ReadableByteChannel rbc = Channels.newChannel(website.openStream());
	                 FileOutputStream fos = new FileOutputStream(dataFolder.getAbsolutePath() + "/"+filename)) {
	             // Long.MAX_VALUE as count means copy until the stream ends.
	             fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
	         }
		 } catch (Throwable e) {
			 e.printStackTrace();
			 checkfile.delete();
		 }
		
		return new File(dataFolder.getAbsolutePath() + "/"+filename);
		
	}
	
	/**
	 * Wraps the file URL as "jar:file:/.../x.jar!/" so a class loader can read it as an archive;
	 * returns null if the URL is malformed.
	 */
	public static URL getURL(File file) {
	    URL url = null;
	    try {
	        url = new URL("jar:"+file.toURI().toURL().toExternalForm() + "!/");
	    }
	    catch (MalformedURLException e) {
	    	e.printStackTrace();
	    }
	    return url;
	}
	
	/**
	 * Adds the jar to the system class loader by calling the protected addURL reflectively; errors
	 * are only printed.
	 */
	public static void loadLibrary(File file, TechClass tc) {
		tc.log("Proccessing file "+file.getName());
		// This cast throws ClassCastException outside the try when the system loader is not a
		// URLClassLoader.
		URLClassLoader systemClassLoader = (URLClassLoader)ClassLoader.getSystemClassLoader();
		Class<URLClassLoader> urlClass = URLClassLoader.class;
		try {
		    Method m = urlClass.getDeclaredMethod("addURL", URL.class);
		    m.setAccessible(true);
		    m.invoke(systemClassLoader, getURL(file));
		    
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
}
