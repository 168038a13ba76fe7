/*
 * Maps supported_language: each row holds one ELanguage constant name, stored as text and used as
 * the natural id, so each language appears at most once.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ELanguage;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "supported_language")
public class SupportedLanguage extends PersistableWithSid {

    @NaturalId
    @Enumerated(EnumType.STRING)
    @Column(name = "lang", nullable = false)
    private ELanguage lang;
}
