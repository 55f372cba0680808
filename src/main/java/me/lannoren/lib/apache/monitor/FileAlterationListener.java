package me.lannoren.lib.apache.monitor;

import java.io.File;

import org.apache.commons.io.monitor.FileAlterationObserver;

/**
 * The listener interface for receiving file system entry events.
 * <p>
 * The class that is interested in processing a file system event implements
 * this interface, and the object created with that class is registered with a
 * {@link FileAlterationObserver}.
 *
 * @see FileAlterationObserver
 */
public interface FileAlterationListener {

    /**
     * File system observer started checking event.
     *
     * @param observer The file system observer
     */
    public void onStart(FileAlterationObserver observer);

    /**
     * Directory created Event.
     *
     * @param directory The directory created
     */
    public void onDirectoryCreate(File directory);

    /**
     * Directory changed Event.
     *
     * @param directory The directory changed
     */
    public void onDirectoryChange(File directory);

    /**
     * Directory deleted Event.
     *
     * @param directory The directory deleted
     */
    public void onDirectoryDelete(File directory);

    /**
     * File created Event.
     *
     * @param file The file created
     */
    public void onFileCreate(File file);

    /**
     * File changed Event.
     *
     * @param file The file changed
     */
    public void onFileChange(File file);

    /**
     * File deleted Event.
     *
     * @param file The file deleted
     */
    public void onFileDelete(File file);

    /**
     * File system observer finished checking event.
     *
     * @param observer The file system observer
     */
    public void onStop(FileAlterationObserver observer);

}
