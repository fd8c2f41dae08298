/*
 * Holds fixed sample token strings and user names as constants, plus header values built from
 * those tokens. The header constants put "Bearer " in front of a token, which gives the form sent
 * under the Authorization header named in AuthCode.
 */
package inc.yukawa.chain.security;

public class AuthSample {

    public static final String ADMIN_ACCESS_TOKEN = "eyJhbGciOiJIUzI1NiJ9." +
        "eyJzdWIiOiJhZG1pbiIsImlhdCI6MTU4NTM4MDcwMCwiZXhwIjoxNzM5MTcyNzAwLCJzY29wZSI6WyJST0x" +
        "FX1VTRVIiLCJST0xFX0lORk8iLCJST0xFX0FETUlOIl0sImRldGFpbHMiOnsic2FtcGxlSWQiOiI0NzExIn19.sibnG_8ZFfW3oJ0qKyET40k8C5vDtTt7lcGXjc6fkPA";

    /**
     * Built at class initialisation by concatenation, so it always matches ADMIN_ACCESS_TOKEN.
     */
    public static final String ADMIN_TOKEN_HEADER = "Bearer "+ ADMIN_ACCESS_TOKEN;

    public static final String ADMIN_USER_NAME = "admin";
    public static final String SAMPLE_USER_NAME = "user";

    public static final String ADMIN_REFRESH_TOKEN = "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJ1c2VyIiwiaW" +
        "F0IjoxNTg1MzgyOTg1LCJqdGkiOiIyZWQ5MjFiZC05ZmEzLTQ2NGYtODhhZi05OTE0MWRhZjE2YjciLCJleHA" +
        "iOjE1ODYwOTkzODUsInNjb3BlIjpbIlJPTEVfUkVGUkVTSF9UT0tFTiJdLCJkZXRhaWxzIjp7InRlc3RVc2" +
        "VyIjp0cnVlfX0.xO6NSae_m3iQXg9LPcgKJGmTR4BJLHS_Sk9Z2DPrjog";

    /**
     * Same "Bearer " prefixing as ADMIN_TOKEN_HEADER, applied to the refresh token.
     */
    public static final String ADMIN_REFRESH_HEADER = "Bearer "+ ADMIN_REFRESH_TOKEN;

}
