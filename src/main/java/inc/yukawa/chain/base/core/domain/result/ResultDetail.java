/*
 * A single message attached to a result: text, code, type, numeric level and a creation timestamp.
 * The static factories fix the level to info, warning or error and turn int codes, Class types and
 * exceptions into strings before calling the four-argument constructor. AbstractResult compares
 * levels numerically to find errors and the highest message, and matches against the type for
 * lookups. In XML the text becomes the element content and the other fields become attributes,
 * because fields are bound directly.
 */
package inc.yukawa.chain.base.core.domain.result;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Details zu einem Ergebnis.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultDetail")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultDetail implements Serializable, Detail {

    private static final long serialVersionUID = 1L;

    // Levels
    public static final int LVL_DEBUG = 0;
    /**
     * Levels are compared as numbers by AbstractResult, so their order matters: anything at
     * LVL_ERROR or above, including LVL_FATAL and LVL_MAX, counts as an error.
     */
    public static final int LVL_INFO = 1;
    public static final int LVL_WARNING = 2;
    public static final int LVL_ERROR = 3;
    public static final int LVL_FATAL = 30;
    public static final int LVL_MAX = 9999;

    // Error-Codes
    public static final String CODE_OK = "OK";
    /**
     * Codes are plain strings in the code field; AbstractResult uses CODE_INVALID for bean
     * violations.
     */
    public static final String CODE_IO = "IO";
    public static final String CODE_VALID = "VALID";
    public static final String CODE_INVALID = "INVALID";
    public static final String CODE_DUPLICATE = "DUPLICATE";
    public static final String CODE_DATA_ACCESS = "DATA_ACCESS";
    public static final String CODE_NOT_FOUND = "NOT_FOUND";
    public static final String CODE_UNKNOWN = "UNKNOWN";
    public static final String CODE_DELETE = "DELETE";

    @ApiModelProperty(value = "Message Text", required = true, example = "Swagger Message")
    @XmlValue
    @JsonProperty("text")
    private String text;

    @ApiModelProperty(value = "Error Code", example = "ENV.COM")
    @XmlAttribute
    private String code;

    @XmlAttribute
    private String type;

    /**
     * Any int can be stored; a detail made with the no-arg constructor starts at 0, the same as
     * LVL_DEBUG.
     */
    @ApiModelProperty(value = "Message Level", notes = "1=Info, 2=Warning, 3=Error", required = true, allowableValues = "range[1, 5]", example = "2")
    @XmlAttribute
    private int level;

    /**
     * Taken when the detail is created; toString leaves it out.
     */
    @XmlAttribute
    private Date stamp = new Date();

    /**
     * Noargs-Constructor.
     */
    public ResultDetail() {
    }

    public ResultDetail(String text, String code, String type, int level) {
        this.text = text;
        this.code = code;
        this.type = type;
        this.level = level;
    }

    @Override
    public String toString() {
        return "ResultDetail{" +
                "code='" + code + '\'' +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", level=" + level +
                '}';
    }

    /**
     * Info message.
     */
    public static ResultDetail info(String text, int code, String type) {
        // The numeric code is stored as its decimal string, e.g. 404 becomes "404".
        return info(text, String.valueOf(code), type);
    }

    /**
     * Info message.
     */
    public static ResultDetail info(String text, String code, String type) {
        return new ResultDetail(text, code, type, LVL_INFO);
    }

    /**
     * Info message.
     */
    public static ResultDetail ok(String text) {
        // Uses CODE_OK at info level with a null type.
        return new ResultDetail(text, CODE_OK, null, LVL_INFO);
    }

    /**
     * Warning message.
     */
    public static ResultDetail warn(String text, String code, String type) {
        return new ResultDetail(text, code, type, LVL_WARNING);
    }

    /**
     * Warning message.
     */
    public static ResultDetail warn(String text, int code, String type) {
        return warn(text, String.valueOf(code), type);
    }

    /**
     * Error message.
     */
    public static ResultDetail error(Object text, int code, String type) {
        return error(text, String.valueOf(code), type);
    }

    /**
     * Error message.
     */
    public static ResultDetail error(Object text, String code, String type) {
        // String.valueOf turns a null text into the string "null" rather than failing.
        return new ResultDetail(String.valueOf(text), code, type, LVL_ERROR);
    }

    public static ResultDetail error(Object text, String code, Class type) {
        // The type is the class's binary name.
        return new ResultDetail(String.valueOf(text), code, type.getName(), LVL_ERROR);
    }

    public static ResultDetail error(Throwable error, String code) {
        // The exception's message becomes the text and its class name the type; this resolves to
        // the Object overload, so a null message is stored as "null".
        return error(error.getMessage(), code, error.getClass().getName());
    }

    public static ResultDetail error(Throwable error) {
        // Falls back to CODE_UNKNOWN.
        return error(error, ResultDetail.CODE_UNKNOWN);
    }

    @XmlTransient
    @JsonIgnore
    public String getLevelName() {
        String name;
        // Only the info, warning and error levels have their own names; every other value,
        // including LVL_DEBUG, LVL_FATAL and LVL_MAX, maps to debug.
        switch (level) {
            case LVL_INFO:
                name = "info";
                break;
            case LVL_WARNING:
                name = "warn";
                break;
            case LVL_ERROR:
                name = "error";
                break;
            default:
                name = "debug";
                break;
        }
        return name;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
