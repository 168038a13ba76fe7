/*
 * Checks that JpaConfiguration builds all repositories and a Hikari pool. The first test uses the
 * default settings. The second starts a fresh context whose settings come from a folder named by
 * rina.configuration.datasource. The third loads the configuration through a class loader that
 * hides the classpath db.properties, and expects the data source factory method to fail with
 * FileNotFoundException.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.data.repository.Repository;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import com.zaxxer.hikari.HikariDataSource;

@SpringJUnitConfig(JpaConfiguration.class)
class JpaConfigurationTest {

    private static final String DB_PROPERTIES = "jpa/db.properties";

    @Autowired
    ApplicationContext context;

    @Test
    void everyRepositoryIsCreated() {
        // The count of 86 tracks every repository interface, so adding or removing one needs this
        // number updated; 10 is the pool size without any folder override.
        assertEquals(86, context.getBeansOfType(Repository.class).size());
        assertEquals(10, context.getBean(HikariDataSource.class).getMaximumPoolSize());
    }

    @Test
    void settingsAreReadFromTheConfiguredFolder(@TempDir Path folder) throws Exception {
        Path jpa = Files.createDirectories(folder.resolve("jpa"));
        // The classpath db.properties is the base for the folder copy, so the folder file has
        // every required connection setting.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(DB_PROPERTIES)) {
            // The appended pool size of 3 can be told apart from the default of 10, which shows
            // the folder file was read.
            String db = new String(in.readAllBytes()) + "\nspring.postgresql.rina.datasource.maximumPoolSize=3\n";
            // The port value is blanked, yet the test expects the data source to report 5432.
            Files.writeString(jpa.resolve("db.properties"), db.replaceAll("portNumber=.*", "portNumber="));
        }
        Files.writeString(jpa.resolve("jpa.properties"), "hibernate.default_schema=rina\n");
        try (AnnotationConfigApplicationContext folderContext = new AnnotationConfigApplicationContext()) {
            // The property source must be added before refresh, because the configuration reads it
            // while its beans are created; addFirst gives it precedence.
            folderContext.getEnvironment().getPropertySources().addFirst(
                    new MapPropertySource("test", Map.of("rina.configuration.datasource", folder.toString())));
            folderContext.register(JpaConfiguration.class);
            folderContext.refresh();
            HikariDataSource dataSource = folderContext.getBean(HikariDataSource.class);
            assertEquals(3, dataSource.getMaximumPoolSize());
            assertEquals("5432", dataSource.getDataSourceProperties().getProperty("portNumber"));
            // A count of 0 for an unknown id shows a repository queries through the
            // folder-configured data source.
            assertEquals(0, folderContext.getBean(TenantRepo.class).countById("none"));
        }
    }

    @Test
    void anUnreadableClasspathDbPropertiesIsRefused() throws Exception {
        URL classes = JpaConfiguration.class.getProtectionDomain().getCodeSource().getLocation();
        // Project classes are loaded child-first from the compiled classes location, so this
        // loader defines JpaConfiguration and hides only db.properties.
        try (URLClassLoader withoutDbProperties = new URLClassLoader(new URL[] { classes }, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("eu.ec.")) {
                    return super.loadClass(name, resolve);
                }
                // Taking the loading lock and checking findLoadedClass stops a second definition
                // of the same class, which the JVM rejects with LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                return DB_PROPERTIES.equals(name) ? null : super.getResourceAsStream(name);
            }
        }) {
            Class<?> configuration = withoutDbProperties.loadClass(JpaConfiguration.class.getName());
            Method dataSource = configuration.getMethod("dataSource");
            Object instance = configuration.getConstructor().newInstance();
            // Reflection wraps the exception thrown by dataSource() in InvocationTargetException,
            // so the assertion inspects its cause.
            InvocationTargetException thrown = assertThrows(InvocationTargetException.class, () -> dataSource.invoke(instance));
            assertInstanceOf(FileNotFoundException.class, thrown.getCause());
        }
    }
}
