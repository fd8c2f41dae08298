package inc.yukawa.chain.base.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import inc.yukawa.chain.base.core.anno.ChainRequest;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.rest.config.SwaggerConfigBase;
import inc.yukawa.chain.base.service.util.ExtHostUtil;
import inc.yukawa.chain.base.service.util.ModUtil;
import inc.yukawa.chain.security.service.AuthAspect;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;
import org.springframework.dao.DataRetrievalFailureException;

import reactor.core.publisher.Mono;

class ServiceBaseTest {

    private final AspectServiceBase service = new AspectServiceBase() {
    };

    @Test
    void asEditTurnsDataAccessErrorsIntoErrorResultsAndPassesOthersOn() {
        // On success fqn is the class of the emitted value.
        EditResult ok = service.asEdit("put", Mono.just(1), "k").block();
        assertThat(ok.getFqn()).isEqualTo(Integer.class.getName());
        assertThat(ok.hasError()).isFalse();

        // Data access errors become a result with the exception class as fqn and its message as
        // error text, not an error signal.
        EditResult failed = service.asEdit("put", Mono.error(new DataRetrievalFailureException("gone")), "k").block();
        assertThat(failed.getFqn()).isEqualTo(DataRetrievalFailureException.class.getName());
        assertThat(failed.findError().getText()).isEqualTo("gone");

        // Any other exception is passed on and thrown by block.
        assertThatThrownBy(() -> service.asEdit("put", Mono.error(new IllegalStateException("bug")), "k").block())
                .isInstanceOf(IllegalStateException.class);
    }

    @Test
    void scanRequestNamesTakesTheAnnotationValueOrTheMethodName() {
        // Each request is named by its annotation value or, failing that, by its method name; all
        // four must be found.
        assertThat(ModUtil.scanRequestNames(AuthAspect.class, ChainRequest.class).collectList().block())
                .containsExactlyInAnyOrder("login", "refresh", "revokeAllTokens", "revokeToken");
        assertThat(ModUtil.scanRequestNames(Named.class, ChainRequest.class).collectList().block())
                .containsExactly("named");
    }

    @Test
    void extHostUtilBuildsUrlsFromTheFirstScheme() throws Exception {
        // Only the first scheme of the comma-separated list is used.
        assertThat(ExtHostUtil.getExtServiceUrl("https,http", "h", 8080, "/p")).isEqualTo("https://h:8080/p");
        // "auto" resolves to the local host address.
        assertThat(ExtHostUtil.getExtHost("auto", 0)).isEqualTo(InetAddress.getLocalHost().getHostAddress());
        // With no scheme given, http is the default.
        assertThat(ExtHostUtil.getExtScheme(null)).isEqualTo("http");
    }

    @Test
    void swaggerHostAndLoginFormUrl() {
        Swagger swagger = new Swagger("h", 8080, "/svc", "auto");
        // Host, port and path are joined without a scheme.
        assertThat(swagger.swaggerHost()).isEqualTo("h:8080/svc");
        // With loginUrl "auto" the form URL is built from the first scheme, host, port and
        // loginPath; any other loginUrl is used as given.
        assertThat(swagger.swaggerLoginFormUrl()).isEqualTo("https://h:8080/security-service/oauth/token");
        // Port 0 and the path "/" are left out.
        assertThat(new Swagger("h", 0, "/", "auto").swaggerHost()).isEqualTo("h");
        // A host of "auto" yields no swagger host.
        assertThat(new Swagger("auto", 8080, "/svc", "auto").swaggerHost()).isNull();
        assertThat(new Swagger("h", 8080, "/svc", "https://login").swaggerLoginFormUrl()).isEqualTo("https://login");
    }

    interface Named {
        @ChainRequest("named")
        void request();
    }

    static class Swagger extends SwaggerConfigBase {
        /**
         * Sets the inherited fields directly instead of through configuration.
         */
        Swagger(String host, int port, String path, String loginForm) {
            extHost = host;
            extPort = port;
            extPath = path;
            extSchemes = "https,http";
            loginUrl = loginForm;
            loginPath = "/security-service/oauth/token";
        }

        /**
         * Redeclared so the test, which is in another package than SwaggerConfigBase, may call
         * these protected methods.
         */
        @Override
        protected String swaggerHost() {
            return super.swaggerHost();
        }

        @Override
        protected String swaggerLoginFormUrl() {
            return super.swaggerLoginFormUrl();
        }
    }
}
