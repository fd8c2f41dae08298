package inc.yukawa.chain.base.core.domain.result;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;

class ResultTest {

    @Test
    void mergeTakesOverOnlyMissingFieldsAndAppendsMessages() {
        // The cast picks the constructor that takes an fqn string and leaves fqn unset, so merge
        // can fill it.
        EditResult own = new EditResult("own", (String) null);
        EditResult other = new EditResult("other", "x.Other");
        other.addMessage(ResultDetail.info("a", "OK", "t"));

        // true because something changed: the own operation is kept, the missing fqn is taken over
        // and the messages are appended.
        assertThat(own.merge(other)).isTrue();
        assertThat(own.getOperation()).isEqualTo("own");
        assertThat(own.getFqn()).isEqualTo("x.Other");
        assertThat(own.getMessages()).hasSize(1);
        // Merging an empty result or null changes nothing and returns false.
        assertThat(own.merge(new EditResult())).isFalse();
        assertThat(own.merge(null)).isFalse();
    }

    @Test
    void findersMatchTypePatternsFirstErrorAndLastHighestLevel() {
        EditResult result = new EditResult();
        // With no messages the max level is -1, below any real level.
        assertThat(result.findMaxLevel()).isEqualTo(-1);
        assertThat(result.hasError()).isFalse();

        // The type is a regular expression, so it matches the class name java.io.IOException.
        ResultDetail warn = ResultDetail.warn("w", "W", "java\\..*");
        ResultDetail error = ResultDetail.error("e", "E", "t");
        ResultDetail fatal = new ResultDetail("f1", "F", "t", ResultDetail.LVL_FATAL);
        ResultDetail lastFatal = new ResultDetail("f2", "F", "t", ResultDetail.LVL_FATAL);
        result.addMessages(List.of(warn, error, fatal, lastFatal));

        assertThat(result.findMessage("java.io.IOException")).isSameAs(warn);
        assertThat(result.findMessage("other")).isNull();
        assertThat(result.findError()).isSameAs(error);
        // Of two details at the same highest level, the later one is returned.
        assertThat(result.findMaxDetail()).isSameAs(lastFatal);
        assertThat(result.hasError()).isTrue();
    }

    @Test
    void addViolationsAddsAnInvalidMessagePerViolation() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        EditResult result = new EditResult();

        // A valid object adds nothing, returns true and leaves fqn unset.
        assertThat(result.addViolations(validator.validate(new Named("ok")))).isTrue();
        assertThat(result.getFqn()).isNull();
        // One violation makes the call return false, sets fqn to the validated class and adds one
        // message typed with the property path.
        assertThat(result.addViolations(validator.validate(new Named(null)))).isFalse();
        assertThat(result.getFqn()).isEqualTo(Named.class.getName());
        assertThat(result.getMessages()).singleElement().satisfies(m -> {
            assertThat(m.getCode()).isEqualTo(ResultDetail.CODE_INVALID);
            assertThat(m.getType()).isEqualTo("name");
            assertThat(m.getLevel()).isEqualTo(ResultDetail.LVL_ERROR);
        });
    }

    @Test
    void queryResultHasMoreWhenTheCountExceedsTheItems() {
        // A count of 5 over 2 items means more exist; a count equal to the item count means none.
        assertThat(new QueryResult<>(List.of(1, 2), 5).getHasMore()).isTrue();
        assertThat(new QueryResult<>(List.of(1, 2), 2).getHasMore()).isFalse();
    }

    static class Named {
        @NotNull
        final String name;

        Named(String name) {
            this.name = name;
        }
    }
}
