package me.lannoren.lib.apache.filefilter;

import java.util.List;

import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Defines operations for filters that maintain a {@link List} of {@link IOFileFilter}.
 */
public interface ConditionalFileFilter {

    /**
     * Adds the specified filter to the list of filters to check.
     *
     * @param ioFileFilter The filter to add.
     */
    void addFileFilter(IOFileFilter ioFileFilter);

    /**
     * Gets the filters in use to check.
     *
     * @return The mutable component list.
     */
    List<IOFileFilter> getFileFilters();

    /**
     * Removes the specified filter.
     *
     * @param ioFileFilter The filter to remove.
     * @return {@code true} if the filter was removed, otherwise {@code false}
     */
    boolean removeFileFilter(IOFileFilter ioFileFilter);

    /**
     * Sets the filters to check.
     *
     * @param fileFilters The filters to check.
     */
    void setFileFilters(List<IOFileFilter> fileFilters);

}
