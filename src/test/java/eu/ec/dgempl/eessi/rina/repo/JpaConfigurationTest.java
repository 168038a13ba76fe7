package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.Repository;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(JpaConfiguration.class)
class JpaConfigurationTest {

    @Autowired
    ApplicationContext context;

    @Test
    void everyRepositoryIsCreated() {
        assertEquals(86, context.getBeansOfType(Repository.class).size());
    }
}
