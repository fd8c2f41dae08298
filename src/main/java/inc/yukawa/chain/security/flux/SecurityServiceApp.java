package inc.yukawa.chain.security.flux;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The security service: token endpoints over WebFlux, accounts and revocations on Kafka.
 */
@SpringBootApplication(scanBasePackages = {
		"inc.yukawa.chain.security.flux",
		"inc.yukawa.chain.security.jwt",
		"inc.yukawa.chain.security.kafka"})
public class SecurityServiceApp {

	// Only the three listed packages are scanned, so beans elsewhere under
	// inc.yukawa.chain.security are not picked up.
	public static void main(String[] args) {
		SpringApplication.run(SecurityServiceApp.class, args);
	}
}
