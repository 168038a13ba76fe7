/*
 * Spring configuration class with no bean methods; it declares only a static Log4j logger for
 * itself.
 */
package eu.ec.dgempl.eessi.rina.repo.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CacheConfiguration {

    private static final Logger logger = LogManager.getLogger(CacheConfiguration.class);

}
