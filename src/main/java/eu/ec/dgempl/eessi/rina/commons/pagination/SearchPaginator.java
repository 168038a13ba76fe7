package eu.ec.dgempl.eessi.rina.commons.pagination;

import org.springframework.data.domain.Sort;

/**
 * One page of a search: its first index, its size, and the column and direction it is sorted by.
 */
public class SearchPaginator {

    private final Integer from;

    private final Integer size;

    private final String sortField;

    private final Sort.Direction sortOrder;

    public SearchPaginator(Integer from, Integer size, String sortField, Sort.Direction sortOrder) {
        this.from = from;
        this.size = size;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public Integer getFrom() {
        return from;
    }

    public Integer getSize() {
        return size;
    }

    public String getSortField() {
        return sortField;
    }

    public Sort.Direction getSortOrder() {
        return sortOrder;
    }
}
