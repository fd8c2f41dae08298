/*
 * Wires the module's services and its filter chain from a few beans that other configuration must
 * provide: the qualified revocation aspect, account load DAO and account repository, and a
 * JsonWebTokenFactory. The token factory feeds both the authentication manager and
 * TokenAuthService. The authentication manager is also handed to the security context repository,
 * and both are plugged into the filter chain. AccountService and TokenAuthService receive the same
 * password encoder bean.
 */
package inc.yukawa.chain.security.flux.config;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.repos.MonoRepository;
import inc.yukawa.chain.security.AuthRealm;
import inc.yukawa.chain.security.domain.Account;
import inc.yukawa.chain.security.filter.AccountFilter;
import inc.yukawa.chain.security.flux.security.ReactiveAccountUserService;
import inc.yukawa.chain.security.jwt.config.JwtSettings;
import inc.yukawa.chain.security.jwt.flux.JwtFluxAuthenticationManager;
import inc.yukawa.chain.security.jwt.flux.JwtFluxSecurityContextRepository;
import inc.yukawa.chain.security.jwt.token.JwsTokenRevoker;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenFactory;
import inc.yukawa.chain.security.jwt.token.json.JsonWebTokenRevoker;
import inc.yukawa.chain.security.service.AccountService;
import inc.yukawa.chain.security.service.RevocationAspect;
import inc.yukawa.chain.security.service.TokenAuthService;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.config.annotation.web.reactive.EnableWebFluxSecurity;
import org.springframework.security.config.web.server.ServerHttpSecurity;
import org.springframework.security.core.userdetails.ReactiveUserDetailsService;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.server.SecurityWebFilterChain;
import org.springframework.security.web.server.savedrequest.NoOpServerRequestCache;

/**
 * Creates the services of the security module and the stateless filter chain that authenticates
 * requests by bearer token or AccessToken cookie.
 */
@Configuration
@EnableWebFluxSecurity
public class SecurityFluxConfig {

	/**
	 * Fields of JwtSettings are bound from properties under chain.security.jwt; any that are not
	 * set keep the defaults given in JwtSettings.
	 */
	@Bean
	@ConfigurationProperties("chain.security.jwt")
	public JwtSettings jwtSettings() {
		return new JwtSettings();
	}

	@Bean
	public PasswordEncoder passwordEncoder() {
		// The delegating encoder writes each hash with a prefix in braces that names its
		// algorithm, and it matches a stored hash by that prefix, so hashes from different
		// algorithms can be checked side by side.
		return PasswordEncoderFactories.createDelegatingPasswordEncoder();
	}

	/**
	 * The bean name lets other beans select this revoker by qualifier. Each of its checks goes to
	 * the revocation aspect, which answers blocking.
	 */
	@Bean("security.TokenRevoker")
	public JwsTokenRevoker tokenRevoker(@Qualifier("security.RevocationAspect") RevocationAspect revocationAspect) {
		return new JsonWebTokenRevoker(revocationAspect);
	}

	@Bean
	public ReactiveAccountUserService userDetailsService(@Qualifier("security.AccountLoadDao") MonoLoadDao<String, Account> loadDao) {
		return new ReactiveAccountUserService(loadDao);
	}

	@Bean
	public JwtFluxAuthenticationManager authenticationManager(JsonWebTokenFactory tokenFactory) {
		return new JwtFluxAuthenticationManager(tokenFactory);
	}

	/**
	 * Gets the same encoder as AccountService, so a password stored in encoded form can be checked
	 * against the raw one given at login.
	 */
	@Bean
	public TokenAuthService tokenAuthService(ReactiveUserDetailsService userDetailsService,
											 JsonWebTokenFactory tokenFactory,
											 PasswordEncoder passwordEncoder) {
		return new TokenAuthService(userDetailsService, tokenFactory, passwordEncoder);
	}

	@Bean
	public AccountService accountService(@Qualifier("security.AccountRepository") MonoRepository<String, Account, AccountFilter> repository,
										 PasswordEncoder passwordEncoder) {
		return new AccountService(repository, passwordEncoder);
	}

	@Bean
	public JwtFluxSecurityContextRepository securityContextRepository(ReactiveAuthenticationManager authenticationManager) {
		return new JwtFluxSecurityContextRepository(authenticationManager);
	}

	/**
	 * Login and refresh are open; accounts and revoking all tokens need an admin role.
	 */
	@Bean
	public SecurityWebFilterChain securityWebFilterChain(ServerHttpSecurity http,
														 ReactiveAuthenticationManager authenticationManager,
														 JwtFluxSecurityContextRepository securityContextRepository) {
		return http
				.csrf().disable()
				.httpBasic().disable()
				.formLogin().disable()
				.logout().disable()
				.requestCache().requestCache(NoOpServerRequestCache.getInstance()).and()
				.authenticationManager(authenticationManager)
				.securityContextRepository(securityContextRepository)
				.authorizeExchange()
				.pathMatchers(HttpMethod.POST, "/oauth/token", "/oauth/refresh").permitAll()
				.pathMatchers("/accounts/**", "/oauth/revokeAll").hasAnyAuthority(AuthRealm.ROLE_ADMIN, AuthRealm.ROLE_AUTH_ADMIN)
				.anyExchange().authenticated()
				.and()
				.build();
	}
}
