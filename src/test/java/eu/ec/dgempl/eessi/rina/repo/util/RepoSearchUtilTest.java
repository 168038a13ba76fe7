/*
 * Checks RepoSearchUtil's text normalisation in two ways: as plain strings, and by running the
 * result through PostgreSQL's to_tsquery against to_tsvector on the database that JpaConfiguration
 * sets up. It also covers the switch that decides whether a text search applies and the parsers
 * for comma-separated lists. The class-level @Transactional runs each test in a transaction that
 * the Spring test framework rolls back.
 */
package eu.ec.dgempl.eessi.rina.repo.util;

import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class RepoSearchUtilTest {

    @PersistenceContext
    EntityManager em;

    @Test
    void normalizesOperatorsWordsAndPrefixes() {
        assertEquals("*", RepoSearchUtil.normalizeSearchText("*"));
        // A lone operator character normalises to an empty string, while a lone star stays as it
        // is.
        assertEquals("", RepoSearchUtil.normalizeSearchText("!"));
        // A leading star becomes "+" and the letters are lowercased.
        assertEquals("+abc", RepoSearchUtil.normalizeSearchText("*ABC"));
        // The words "and" and "or" turn into & and |, spaces into "+", and a leading minus into
        // "&!" after the joining "+".
        assertEquals("a&b|c+&!d", RepoSearchUtil.normalizeSearchText("a and b or c -d"));
        assertEquals("john+smith", RepoSearchUtil.normalizeSearchText("John Smith"));
        // The colon is dropped and a trailing star becomes ":*", the tsquery prefix marker.
        assertEquals("at1234:*", RepoSearchUtil.normalizeSearchText("AT:1234*"));
    }

    @Test
    void aStarMatchesAsPrefix() {
        // "abc*" ends in ":*" and so matches words starting with abc; without the star only the
        // whole word matches, and the prefix has to start the word, so "xabcdef" fails.
        assertTrue(matches("abcdef", "abc*"));
        assertFalse(matches("abcdef", "abc"));
        assertFalse(matches("xabcdef", "abc*"));
    }

    @Test
    void textSearchIsActiveForRealTextOnly() {
        assertFalse(RepoSearchUtil.activateTextSearch(null));
        assertFalse(RepoSearchUtil.activateTextSearch(""));
        // A bare star counts as no search text, whereas "a*" counts as text.
        assertFalse(RepoSearchUtil.activateTextSearch("*"));
        assertTrue(RepoSearchUtil.activateTextSearch("a*"));
        assertEquals(List.of(1, 3), RepoSearchUtil.convertToListOfInt("1,3"));
        // The blank after the comma is trimmed away from "CLOSED".
        assertEquals(List.of("OPEN", "CLOSED"), RepoSearchUtil.convertToListOfString("OPEN, CLOSED"));
    }

    private boolean matches(String text, String search) {
        // The @@ comparison yields a single boolean column, hence the cast of the single result.
        return (Boolean) em.createNativeQuery("SELECT to_tsvector(:text) @@ to_tsquery(:query)")
                .setParameter("text", text)
                .setParameter("query", RepoSearchUtil.normalizeSearchText(search))
                .getSingleResult();
    }
}
