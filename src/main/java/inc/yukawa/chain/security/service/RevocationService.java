/*
 * Records revoked tokens by id, plus one global cut-off instant, in a string key-value store and
 * reports a token as revoked if either applies. Writes go through the write DAO and block until
 * done, while isRevoked reads through the load DAO, so both must reach the same store for
 * revocations to be seen.
 */
package inc.yukawa.chain.security.service;

import inc.yukawa.chain.base.mono.dao.MonoLoadDao;
import inc.yukawa.chain.base.mono.dao.MonoWriteDao;
import inc.yukawa.chain.security.domain.AccessToken;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class RevocationService implements RevocationAspect {

	private static final Logger log = LoggerFactory.getLogger(RevocationService.class);

	protected final MonoWriteDao<String, String> writeDao;
	protected final MonoLoadDao<String, String> readDao;

	public RevocationService(MonoWriteDao<String, String> writeDao,
							 MonoLoadDao<String, String> readDao) {
		this.writeDao = writeDao;
		this.readDao = readDao;
	}

	public void revoke(AccessToken<?> token) {
		log.debug("Revoking token: {}", token.getId());
		Assert.hasText(token.getId(), "blank id");
		// The write is awaited, so a failed write reaches the caller instead of passing as revoked.
		writeDao.put(token.getId(), token.getId()).block();
	}


	public boolean isRevoked(AccessToken<?> token) {
		// check for token specific revoke
		boolean tokenRevoked = readDao.load(token.getId()).blockOptional().isPresent();
		// then check for global revoke
		return tokenRevoked || beforeCutOffTime(token.getIssuedAt());
	}

	public void revokeAllBefore(Date cutOffDate) {
		Assert.notNull(cutOffDate, "cutOff null");
		Instant cutOff = cutOffDate.toInstant();
		// A cut-off at or after the current instant fails this check with an
		// IllegalStateException, so only past instants are stored.
		Assert.state(cutOff.isBefore(Instant.now()), "cutOff in future");
		// save cutOff property - invalidates all tokens before
		writeDao.put("security-revoke-all-tokens", DateTimeFormatter.ISO_INSTANT.format(cutOff)).block();
	}

	/**
	 * True only when a stored cut-off exists, lies in the past and is strictly after the issue
	 * time; a token without an issue time is never caught. Example: cut-off 10:00 revokes a token
	 * issued 09:59 but not one issued 10:00.
	 */
	private boolean beforeCutOffTime(Date issuedAt) {
		return readDao.load("security-revoke-all-tokens")
				.blockOptional()
				.map(Instant::parse)
				.filter(i -> i.isBefore(Instant.now()))
				.filter(i -> issuedAt != null && i.isAfter(issuedAt.toInstant()))
				.isPresent();
	}
}
