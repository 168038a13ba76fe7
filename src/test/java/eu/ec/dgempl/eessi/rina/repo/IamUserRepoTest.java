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

    IamGroup parent;
    IamGroup group;
    IamUser anna;

    /** AT:5U: bert5, anna5, deleted cara5, "0"; AT:5V: dora5. 5-P has 5-G: bert owner, anna, cara; 5-G2: anna owner. */
    void fixture() {
        Tenant tenant = TestData.tenant(em, "AT:5U");
        Role owner = role(ERole.CASE_OWNER);
        Role member = role(ERole.CASE_MEMBER);
        parent = group("5-P", null);
        group = group("5-G", parent);
        IamGroup other = group("5-G2", parent);
        IamUser bert = user("5-bert", "bert5", tenant, false);
        anna = user("5-anna", "anna5", tenant, false);
        IamUser cara = user("5-cara", "cara5", tenant, true);
        user("0", "system", tenant, false);
        user("5-dora", "dora5", TestData.tenant(em, "AT:5V"), false);
        member(bert, group, owner);
        member(anna, group, member);
        member(cara, group, member);
        member(anna, other, owner);
        em.flush();
        em.clear();
    }

    @Test
    void searchUsersByTenantTextSortAndPage() {
        fixture();
        assertEquals(List.of("system", "bert5", "anna5"), search("*", 0, 10, Direction.DESC));
        assertEquals(List.of("bert5"), search("*", 1, 1, Direction.ASC));
        assertEquals(List.of("anna5"), search("anna5", 0, 10, Direction.ASC));
        assertEquals(List.of("anna5"), search("ann*", 0, 10, Direction.ASC));
        assertEquals(List.of(), search("cara5 or dora5", 0, 10, Direction.ASC));
        assertEquals("system", repo.findSystemUser().getUsername());
    }

    @Test
    void fetchesByGroupOrUserAndRole() {
        fixture();
        assertEquals(List.of("anna5", "cara5"),
                names(repo.fetchWithGroupSidAndActor(group.getSid(), ERole.CASE_MEMBER)).stream().sorted()
                        .collect(Collectors.toList()));
        assertEquals(List.of("bert5"), names(repo.fetchWithGroupSidAndActor(group.getSid(), ERole.CASE_OWNER)));
        assertEquals(List.of("5-G2"), groupRepo.fetchWithUserSidAndRole(anna.getSid(), ERole.CASE_OWNER).stream()
                .map(IamGroup::getId).collect(Collectors.toList()));
    }

    @Test
    void findsGroupMembersByUsernameWithoutDeleted() {
        fixture();
        assertEquals(List.of("anna5", "bert5"), names(repo.findByParentGroup(parent.getSid())));
        assertEquals(List.of("anna5", "bert5"), names(repo.findByGroupId("5-G")));
        Page<IamUser> page = repo.findByParentGroup(parent.getSid(), PageRequest.of(1, 1, Sort.by("username")));
        assertEquals(List.of("bert5"), names(page.getContent()));
        assertEquals(2, page.getTotalElements());
    }

    List<String> search(String text, int from, int size, Direction order) {
        return names(repo.searchUsers("AT:5U", text, new SearchPaginator(from, size, "username", order)));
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

    void member(IamUser user, IamGroup group, Role role) {
        IamUserGroup userGroup = new IamUserGroup();
        userGroup.setIamUser(user);
        userGroup.setIamGroup(group);
        userGroup.setRole(role);
        em.persist(userGroup);
    }
}
