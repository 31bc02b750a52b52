package com.tortario.studentregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The student information React screen's launch options. (The React screen itself needs React Native's native
 * libraries, which this host can't load: the test reads the options the screen would start with.)
 */
@RunWith(HostTestRunner.class)
public class StudentInfoRegistrationTest {

    @Test
    public void fromTheTermsTheSignUpExtrasArePassedOnAndNoProfileIsRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentInfoRegistrationActivity.class)
                .putExtra("from", StudentInfoRegistrationActivity.TERMS_AGREEMENT)
                .putExtra("authType", "kakao")
                .putExtra("signUpToken", "signup-7");
        StudentInfoRegistrationActivity screen = Robolectric.buildActivity(StudentInfoRegistrationActivity.class, intent).get();
        Bundle options = screen.getLaunchOptions();
        assertEquals("StudentInfoRegistration", screen.getMainComponentName());
        assertEquals("terms_agreement", options.getString("from"));
        assertEquals("kakao", options.getString("authType"));
        assertEquals("signup-7", options.getString("signUpToken"));
        assertNull(options.getString("shareEntry"));
        assertNull(options.get("grade"));
    }
}
