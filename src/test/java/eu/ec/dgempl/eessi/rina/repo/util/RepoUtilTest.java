/*
 * Unit tests of RepoUtil that need no Spring context; they pin down how query result lists become
 * single results, how entity keys are built and how parameters are written for messages.
 * getSingleResult treats a null list like an empty one and throws on several results only when its
 * flag is true. handleSingleEntryList always throws NonUniqueResult on several entries and throws
 * NoResult on none only when strict. A list holding a single null counts as none.
 */
package eu.ec.dgempl.eessi.rina.repo.util;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.exception.NoResultRepoRuntimeException;
import eu.ec.dgempl.eessi.rina.repo.exception.NonUniqueResultRepoRuntimeException;
import eu.ec.dgempl.eessi.rina.repo.exception.RepoRuntimeException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RepoUtilTest {

    /**
     * A single-entry map keeps the output of buildParameterString fixed as "id = X".
     */
    private static final Map<String, String> PARAMS = Map.of("id", "X");

    @Test
    void singleResultIsStrictAboutManyAndLenientAboutNone() {
        Tenant tenant = new Tenant();
        assertSame(tenant, RepoUtil.getSingleResult(List.of(tenant), true));
        assertNull(RepoUtil.getSingleResult(List.of(), true));
        assertNull(RepoUtil.getSingleResult(null, true));
        assertThrows(RepoRuntimeException.class, () -> RepoUtil.getSingleResult(List.of(tenant, new Tenant()), true));
        // When the flag is false, several results give null instead of an exception.
        assertNull(RepoUtil.getSingleResult(List.of(tenant, new Tenant()), false));
    }

    @Test
    void singleEntryListRefusesNoneWhenStrictAndManyAlways() {
        assertEquals("a", RepoUtil.handleSingleEntryList(PARAMS, List.of("a"), "Tenant", true));
        assertThrows(NoResultRepoRuntimeException.class, () -> RepoUtil.handleSingleEntryList(PARAMS, List.of(), "Tenant", true));
        assertThrows(NoResultRepoRuntimeException.class, () -> RepoUtil.handleSingleEntryList(PARAMS, null, "Tenant", true));
        // A list whose only element is null is treated as no result at all.
        assertThrows(NoResultRepoRuntimeException.class,
                () -> RepoUtil.handleSingleEntryList(PARAMS, Collections.singletonList(null), "Tenant", true));
        assertNull(RepoUtil.handleSingleEntryList(PARAMS, List.of(), "Tenant", false));
        assertNull(RepoUtil.handleSingleEntryList(PARAMS, null, "Tenant", false));
        assertThrows(NonUniqueResultRepoRuntimeException.class,
                () -> RepoUtil.handleSingleEntryList(PARAMS, List.of("a", "b"), "Tenant", false));
    }

    @Test
    void keyIsTheSidOrNull() {
        // The text "NULL" stands for both a null argument and a Tenant without an id, and
        // isKeyUndefined recognises that value.
        assertEquals("NULL", RepoUtil.getKey(null));
        assertEquals("NULL", RepoUtil.getKey(new Tenant()));
        assertTrue(RepoUtil.isKeyUndefined(RepoUtil.getKey(new Tenant())));
        // An object that is not an entity is rejected instead of being given a key.
        assertThrows(RepoRuntimeException.class, () -> RepoUtil.getKey("not an entity"));
        assertEquals("id = X", RepoUtil.buildParameterString(PARAMS));
    }
}
