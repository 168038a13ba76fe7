/*
 * Mutable bean of subdocument search criteria: free text, validation status, two current-document
 * flags, document types and a limit/offset window. Every field starts null and stays so until its
 * setter runs.
 */
package eu.ec.dgempl.eessi.rina.model.common;

/**
 * The criteria of a subdocument search.
 */
public class SearchParameters {

    private String searchText;

    private String validationStatus;

    private Boolean currentDocumentOnly;

    private Boolean currentDocument;

    private String[] documentTypes;

    /**
     * limit and offset are boxed and unchecked, so null or negative values pass through unchanged.
     */
    private Integer limit;

    private Integer offset;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(String validationStatus) {
        this.validationStatus = validationStatus;
    }

    /**
     * Returns a boxed Boolean that is null when unset, so unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean isCurrentDocumentOnly() {
        return currentDocumentOnly;
    }

    public void setCurrentDocumentOnly(Boolean currentDocumentOnly) {
        this.currentDocumentOnly = currentDocumentOnly;
    }

    public Boolean isCurrentDocument() {
        return currentDocument;
    }

    public void setCurrentDocument(Boolean currentDocument) {
        this.currentDocument = currentDocument;
    }

    /**
     * Returns the stored array itself, so changes the caller makes are visible here.
     */
    public String[] getDocumentTypes() {
        return documentTypes;
    }

    public void setDocumentTypes(String[] documentTypes) {
        this.documentTypes = documentTypes;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }
}
