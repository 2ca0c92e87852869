package com.amazon.firecard.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to encapsulate the Brazil version parsing rules.
 */

public class BrazilVersion extends NumericVersion {

    private static final int INDEX_MAJOR = 0;
    private static final int INDEX_MINOR = 1;
    private static final int COMPONENT_SIZE = 2;

    /**
     * `^`                  : regex start
     * `.*?`                : match anything         - prefix
     * `(`                  : start capture group
     * `(?:`                : start non-capture      - triple set
     * `\d`                 : match 1 digit          - triple set
     * `[\d\.]*`            : match digits and dots  - triple set
     * `\d`                 : match 1 digit          - triple set
     * `)`                  : end non-capture
     * `|`                  : OR
     * `\d`                 : match 1 digit          - single set
     * `)`                  : end capture group
     * `.*?`                : match anything         - suffix
     * `$`                  : regex end
     */
    private static final Pattern BRAZIL_NUMERIC_VERSION_PREFIX_REGEX =
            Pattern.compile("^.*?((?:\\d[\\d\\.]*\\d)|\\d).*?$");

    /**
     * @param data the string from which to parse the version
     * @param defaultVersion the version to use if the data string does not match the version pattern
     * @return the parsed version, defaulting to defaultVersion if correct version data is missing from data
     */
    public static BrazilVersion parseVersionPrefix(String data, BrazilVersion defaultVersion) {
        // matches() needs the whole string. The reluctant prefix makes group 1 the first digit run
        // that starts and ends with a digit, so "abc1.0.5-beta" gives "1.0.5". "1..2" also
        // matches, but fails later in fromString.
        Matcher matcher = BRAZIL_NUMERIC_VERSION_PREFIX_REGEX.matcher(data);
        if (!matcher.matches()) {
            return defaultVersion;
        }
        String prefix = matcher.group(1);
        return BrazilVersion.fromString(prefix, defaultVersion);
    }


    /**
     * @param text the string from which to parse the version
     * @param defaultVersion the version to use if text is missing or invalid
     * @return the parsed version, defaulting to defaultVersion if any issues occur parsing the string
     */
    public static BrazilVersion fromString(String text, BrazilVersion defaultVersion) {
        BrazilVersion version;
        try {
            // Catching Exception turns a NumberFormatException, such as an empty part from "1..2",
            // or a null text into defaultVersion.
            version = new BrazilVersion(text);
        } catch (Exception e) {
            version = defaultVersion;
        }
        return version;
    }

    public BrazilVersion(int ...version) {
        super(version);
    }

    public BrazilVersion(String versionString) throws NumberFormatException {
        super(versionString);
    }

    public NumericVersion getMajorVersion() {
        return getComponent(INDEX_MAJOR);
    }

    public NumericVersion getMinorVersion() {
        return getComponent(INDEX_MINOR);
    }

    private NumericVersion getComponent(int index) {
        // Index 1 covers parts 2 to 4. subversion clamps the end, so "1.2.3" has minor 3 and "1.2"
        // has an empty minor.
        return subversion(index * COMPONENT_SIZE, (index + 1) * COMPONENT_SIZE);
    }

}
