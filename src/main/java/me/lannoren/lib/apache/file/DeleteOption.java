package me.lannoren.lib.apache.file;

/**
 * Defines options when deleting files recursively.
 */
public interface DeleteOption {

}
