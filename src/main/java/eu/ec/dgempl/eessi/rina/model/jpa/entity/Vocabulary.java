/*
 * Maps one vocabulary row: a coded entry that belongs to one VocabularyType and carries display
 * attributes such as name, colours, description, icon and severity. The pair of type and code
 * together forms the Hibernate natural id, so a lookup by natural id needs both values. The same
 * code can appear under different types.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "vocabulary")
public class Vocabulary extends PersistableWithSid {

    /**
     * This is part of the natural id and is required twice: optional=false at the JPA level and
     * nullable=false on the column. An entry cannot be saved without a type.
     */
    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_vocabulary_type_sid", nullable = false)
    private VocabularyType vocabularyType;

    @NaturalId
    @Column(name = "code", nullable = false)
    private String code;

    @Column(name = "name")
    private String name;

    @Column(name = "color")
    private String color;

    @Column(name = "alt_color")
    private String altColor;

    @Column(name = "description")
    private String description;

    @Column(name = "icon")
    private String icon;

    @Column(name = "severity")
    private String severity;

    /**
     * Hibernate treats natural ids as immutable by default, so setVocabularyType and setCode are
     * meant for new entries. Changing either value on a persisted entry makes Hibernate reject the
     * flush.
     */
    public void setVocabularyType(VocabularyType vocabularyType) {
        this.vocabularyType = vocabularyType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }
}
