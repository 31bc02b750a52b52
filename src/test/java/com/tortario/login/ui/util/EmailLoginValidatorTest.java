/*
 * Checks EmailLoginValidator.INSTANCE on the host test runner. "abc123" is accepted, while a
 * five-character mix, an all-digit and an all-letter password are all refused. Its email regex
 * takes a full address but refuses one that stops after the "@".
 */
package com.tortario.login.ui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostTestRunner.class)
public class EmailLoginValidatorTest {

    @Test
    public void passwordNeedsSixCharactersWithDigitsAndNonDigits() {
        EmailLoginValidator validator = EmailLoginValidator.INSTANCE;
        assertTrue(validator.isValidPassword("abc123"));
        // Five characters fail even though they mix letters and digits, so length is checked on
        // its own.
        assertFalse(validator.isValidPassword("ab123"));
        assertFalse(validator.isValidPassword("123456"));
        assertFalse(validator.isValidPassword("abcdef"));
    }

    @Test
    public void emailRegexTakesWholeAddressesOnly() {
        assertTrue(EmailLoginValidator.INSTANCE.getEmailRegex().matches("student@example.com"));
        assertFalse(EmailLoginValidator.INSTANCE.getEmailRegex().matches("student@"));
    }
}
