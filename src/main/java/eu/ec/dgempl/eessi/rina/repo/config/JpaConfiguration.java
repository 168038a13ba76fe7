/*
 * Builds the PostgreSQL persistence stack as Spring beans: a HikariCP pool from db.properties, a
 * Hibernate EntityManagerFactoryBuilder from jpa.properties, an entity manager factory bound to
 * that pool, and a JPA transaction manager over that factory. Both property files are read from a
 * jpa folder under the directory given in rina.configuration.datasource when that is set, and from
 * the classpath otherwise. Spring orders creation by parameters: entityManagerFactory needs the
 * builder and dataSource beans, and transactionManager needs entityManagerFactory. All four beans
 * are @Primary, so they win over other beans of the same type.
 */
package eu.ec.dgempl.eessi.rina.repo.config;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import eu.ec.dgempl.eessi.rina.commons.file.LocalPropertiesUtil;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoBaseImpl;

import java.io.FileNotFoundException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.Database;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.util.CollectionUtils;

@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(entityManagerFactoryRef = "entityManagerFactory", basePackages = { "eu.ec.dgempl.eessi.rina.repo" }, repositoryBaseClass = RinaJpaRepoBaseImpl.class)
public class JpaConfiguration {

    private static final Logger logger = LogManager.getLogger(JpaConfiguration.class);
    
    // Prefix handed to the properties loader; the lookups below then use bare keys such as
    // databaseName and serverName.
    private static final String DS_PROPERTY_PREFIX              = "spring.postgresql.rina.datasource.";
    // Pool defaults are kept as strings so they can go through StringUtils.defaultIfEmpty; Hikari
    // timeouts are in milliseconds, so 600000 is ten minutes idle and 1800000 is a thirty-minute
    // connection lifetime.
    private static final String DEFAULT_MAXIMUM_POOL_SIZE       = "10";
    private static final String DEFAULT_MINIMUM_IDLE            = "20";
    private static final String DEFAULT_IDLE_TIMEOUT            = "600000";
    private static final String DEFAULT_MAX_LIFETIME            = "1800000";
    private static final String DEFAULT_CONNECTION_TIMEOUT      = "1800";
    private static final String DEFAULT_VALIDATION_TIMEOUT      = "300";
    // Used only when portNumber is missing or blank; 5432 is the standard PostgreSQL port.
    private static final int    DB_PORT                         = 5432; 
    
    // Empty by default, which selects the classpath branch in both bean methods.
    @Value("${rina.configuration.datasource:}")
    private String rinaDatasourceConfigPath;

    @Primary
    @Bean(name = "dataSource")
    public DataSource dataSource() throws FileNotFoundException {
    
        logger.info("Creating datasource...");
        	
        Map<String, String> dbProperties;
        if(StringUtils.isNotBlank(rinaDatasourceConfigPath)) {
           // For a setting of /opt/rina this reads /opt/rina/jpa/db.properties.
           dbProperties = LocalPropertiesUtil.getMapFromAbsolutePath(Paths.get(rinaDatasourceConfigPath, "jpa", "db.properties").toString(), DS_PROPERTY_PREFIX);
        }else {
           dbProperties = LocalPropertiesUtil.getMapFromResource(Paths.get("jpa", "db.properties").toString(), DS_PROPERTY_PREFIX);
           // Only the classpath branch fails fast on an empty map; the absolute-path branch goes
           // on with whatever map it got.
           if(CollectionUtils.isEmpty(dbProperties)) {
                throw new FileNotFoundException("class path resource [jpa/db.properties] cannot be opened because it does not exist");
           }
        }
        
        Properties props = new Properties();
        props.setProperty("dataSourceClassName", "org.postgresql.ds.PGSimpleDataSource");
        // Properties rejects null values, so a missing databaseName, user, password or serverName
        // ends here with a NullPointerException.
        props.setProperty("dataSource.databaseName", dbProperties.get("databaseName"));

        props.setProperty("dataSource.user", dbProperties.get("user"));
        props.setProperty("dataSource.password", dbProperties.get("password"));
        props.setProperty("dataSource.serverName", dbProperties.get("serverName"));
        // Because isNotBlank is used, a value made only of spaces also falls back to 5432.
        props.setProperty("dataSource.portNumber", StringUtils.isNotBlank(dbProperties.get("portNumber")) ? dbProperties.get("portNumber") : Integer.toString(DB_PORT));
         
        // HikariConfig takes dataSourceClassName and passes each dataSource.-prefixed key to that
        // data source class as a bean property.
        HikariConfig hikariConfig = new HikariConfig(props);
   
        // defaultIfEmpty replaces only null or empty values, so a value made of spaces reaches
        // parseInt below and fails with NumberFormatException.
        String maximumPoolSize = StringUtils.defaultIfEmpty(dbProperties.get("maximumPoolSize"), DEFAULT_MAXIMUM_POOL_SIZE);
        String minimumIdle = StringUtils.defaultIfEmpty(dbProperties.get("minimumIdle"), DEFAULT_MINIMUM_IDLE);
        String idleTimeout = StringUtils.defaultIfEmpty(dbProperties.get("idleTimeout"), DEFAULT_IDLE_TIMEOUT);
        String maxLifetime = StringUtils.defaultIfEmpty(dbProperties.get("maxLifetime"), DEFAULT_MAX_LIFETIME);
        String connectionTimeout = StringUtils.defaultIfEmpty(dbProperties.get("connectionTimeout"), DEFAULT_CONNECTION_TIMEOUT);
        String validationTimeout = StringUtils.defaultIfEmpty(dbProperties.get("validationTimeout"), DEFAULT_VALIDATION_TIMEOUT);

        hikariConfig.setMaximumPoolSize(Integer.parseInt(maximumPoolSize));
        hikariConfig.setMinimumIdle(Integer.parseInt(minimumIdle));
        hikariConfig.setIdleTimeout(Long.parseLong(idleTimeout));
        hikariConfig.setMaxLifetime(Long.parseLong(maxLifetime));
        hikariConfig.setConnectionTimeout(Long.parseLong(connectionTimeout));
        hikariConfig.setValidationTimeout(Long.parseLong(validationTimeout));
        // The pool runs this query to check connections instead of relying on the driver's own
        // validity check.
        hikariConfig.setConnectionTestQuery("SELECT 1");
        hikariConfig.setPoolName("springHikariCP");
                               
        // The pool starts when it is built from a config, so connection problems surface while
        // this bean is being created.
        HikariDataSource dataSource = new HikariDataSource(hikariConfig);
        
        logger.info("Datasource has been created.");
        return dataSource;
    }
    
    @Primary
    @Bean(name = "entityManagerFactoryBuilder")
    public EntityManagerFactoryBuilder entityManagerFactoryBuilder() {
        
        Map<String, String> jpaProperties;
        if(StringUtils.isNotBlank(rinaDatasourceConfigPath)) {
           // The prefix is empty, so every key in jpa.properties passes through as a JPA property;
           // unlike db.properties, an empty result is not rejected here.
           jpaProperties = LocalPropertiesUtil.getMapFromAbsolutePath(Paths.get(rinaDatasourceConfigPath, "jpa", "jpa.properties").toString(),"");
        }else {
           jpaProperties = LocalPropertiesUtil.getMapFromResource(Paths.get("jpa", "jpa.properties").toString(),"");
        }

        HibernateJpaVendorAdapter jpaVendorAdapter = new HibernateJpaVendorAdapter();
        jpaVendorAdapter.setDatabase(Database.POSTGRESQL);
        jpaVendorAdapter.setDatabasePlatform("org.hibernate.dialect.PostgreSQLDialect");

        // The null third argument leaves the persistence unit root location unset.
        return new EntityManagerFactoryBuilder(jpaVendorAdapter, jpaProperties, null);
    }
    
    @Primary
    @Bean(name = "entityManagerFactory")
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(EntityManagerFactoryBuilder builder, @Qualifier("dataSource") DataSource dataSource) {
        //Set up the datasource + entity manager factory (the lifecycle is managed by the container)
        return builder.dataSource(dataSource).packages(new String[]{"eu.ec.dgempl.eessi.rina.model.jpa.entity"}).persistenceUnit("RINA_SQL_PU").build();
    }

    @Primary
    @Bean(name = "transactionManager")
    public PlatformTransactionManager transactionManager(@Qualifier("entityManagerFactory") EntityManagerFactory entityManagerFactory) {
        // Backs the @Transactional methods enabled on this class, joining their transactions to
        // entity managers from this factory.
        return new JpaTransactionManager(entityManagerFactory);
    }
    
}
