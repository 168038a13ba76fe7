/*
 * Maps the vocabulary_type table, where each row holds one EVocabularyType constant that
 * Vocabulary entries reference as half of their natural id.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EVocabularyType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "vocabulary_type")
public class VocabularyType extends PersistableWithSid {

    /**
     * The type is stored as the enum constant's name, so renaming a constant leaves existing rows
     * unreadable. It is also this entity's required natural id.
     */
    @NaturalId
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private EVocabularyType type;

    public EVocabularyType getType() {
        return type;
    }

    public void setType(EVocabularyType type) {
        this.type = type;
    }
}
