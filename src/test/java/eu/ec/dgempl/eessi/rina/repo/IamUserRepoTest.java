/*
 * Integration tests for IamUserRepo and IamGroupRepo. Each test runs in a Spring test transaction,
 * which is rolled back afterwards. The fixture builds users, groups and memberships through the
 * persist helpers, then flushes and clears the EntityManager. Repository queries therefore read
 * database rows rather than cached entities. The assertions check tenant-scoped text search with
 * sort and paging, lookups by group and role, and listing of group members.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.commons.pagination.SearchPaginator;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUserGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Role;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class IamUserRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    IamUserRepo repo;

    @Autowired
    IamGroupRepo groupRepo;

    /**
     * Set by the fixture so tests can pass the generated sids of these entities to the
     * repositories.
     */
    IamGroup parent;
    IamGroup group;
    IamUser anna;

    /** AT:IAMU: bert, anna, deleted cara, "0"; AT:IAMV: dora. IAM-P has IAM-G: bert owner, anna, cara; IAM-G2: anna owner. */
    void fixture() {
        Tenant tenant = TestData.tenant(em, "AT:IAMU");
        // Each role is persisted once and shared by every membership that uses it.
        Role owner = role(ERole.CASE_OWNER);
        Role member = role(ERole.CASE_MEMBER);
        parent = group("IAM-P", null);
        // IAM-G and IAM-G2 are both children of IAM-P, so parent-group queries span both.
        group = group("IAM-G", parent);
        IamGroup other = group("IAM-G2", parent);
        IamUser bert = user("IAM-bert", "bert", tenant, false);
        anna = user("IAM-anna", "anna", tenant, false);
        // Cara is flagged deleted; the search and group-member assertions expect her left out.
        IamUser cara = user("IAM-cara", "cara", tenant, true);
        // The user with id "0" is the one findSystemUser is expected to return, and tenant
        // searches still list it.
        user("0", "system", tenant, false);
        // Dora belongs to another tenant, so searches on AT:IAMU never reach her.
        user("IAM-dora", "dora", TestData.tenant(em, "AT:IAMV"), false);
        member(bert, group, owner);
        member(anna, group, member);
        member(cara, group, member);
        member(anna, other, owner);
        // The flush writes the inserts and the clear detaches the entities, so later reads come
        // from SQL.
        em.flush();
        em.clear();
    }

    @Test
    void searchUsersByTenantTextSortAndPage() {
        fixture();
        // Descending by username gives system, bert, anna; cara (deleted) and dora (other tenant)
        // drop out.
        assertEquals(List.of("system", "bert", "anna"), search("*", 0, 10, Direction.DESC));
        // Ascending order is anna, bert, system; starting at 1 with size 1 leaves bert.
        assertEquals(List.of("bert"), search("*", 1, 1, Direction.ASC));
        assertEquals(List.of("anna"), search("anna", 0, 10, Direction.ASC));
        // A trailing asterisk matches by prefix, so "ann*" finds anna.
        assertEquals(List.of("anna"), search("ann*", 0, 10, Direction.ASC));
        assertEquals(List.of(), search("cara or dora", 0, 10, Direction.ASC));
        assertEquals("system", repo.findSystemUser().getUsername());
    }

    @Test
    void fetchesByGroupOrUserAndRole() {
        fixture();
        // Deleted cara is still returned here, unlike in search; the names are sorted because this
        // query's order is not asserted.
        assertEquals(List.of("anna", "cara"),
                names(repo.fetchWithGroupSidAndActor(group.getSid(), ERole.CASE_MEMBER)).stream().sorted()
                        .collect(Collectors.toList()));
        assertEquals(List.of("bert"), names(repo.fetchWithGroupSidAndActor(group.getSid(), ERole.CASE_OWNER)));
        // Anna owns only IAM-G2; in IAM-G she is a plain member.
        assertEquals(List.of("IAM-G2"), groupRepo.fetchWithUserSidAndRole(anna.getSid(), ERole.CASE_OWNER).stream()
                .map(IamGroup::getId).collect(Collectors.toList()));
    }

    @Test
    void findsGroupMembersByUsernameWithoutDeleted() {
        fixture();
        // Anna belongs to two child groups but appears once, and deleted cara is excluded.
        assertEquals(List.of("anna", "bert"), names(repo.findByParentGroup(parent.getSid())));
        assertEquals(List.of("anna", "bert"), names(repo.findByGroupId("IAM-G")));
        // Page 1 of size 1 over anna, bert gives bert, while the total still counts both.
        Page<IamUser> page = repo.findByParentGroup(parent.getSid(), PageRequest.of(1, 1, Sort.by("username")));
        assertEquals(List.of("bert"), names(page.getContent()));
        assertEquals(2, page.getTotalElements());
    }

    List<String> search(String text, int from, int size, Direction order) {
        // Fixes the tenant to AT:IAMU and always sorts by username.
        return names(repo.searchUsers("AT:IAMU", text, new SearchPaginator(from, size, "username", order)));
    }

    static List<String> names(List<IamUser> users) {
        return users.stream().map(IamUser::getUsername).collect(Collectors.toList());
    }

    Role role(ERole name) {
        Role role = new Role();
        role.setName(name);
        em.persist(role);
        return role;
    }

    IamGroup group(String id, IamGroup parentGroup) {
        IamGroup group = new IamGroup();
        group.setId(id);
        group.setParentGroup(parentGroup);
        em.persist(group);
        return group;
    }

    IamUser user(String id, String username, Tenant tenant, boolean deleted) {
        IamUser user = new IamUser();
        user.setId(id);
        user.setUsername(username);
        user.setTenant(tenant);
        user.setIsDeleted(deleted);
        em.persist(user);
        return user;
    }

    /**
     * Persists the join entity that gives a user a role in a group.
     */
    void member(IamUser user, IamGroup group, Role role) {
        IamUserGroup userGroup = new IamUserGroup();
        userGroup.setIamUser(user);
        userGroup.setIamGroup(group);
        userGroup.setRole(role);
        em.persist(userGroup);
    }
}
