package com.tortario.scanner.contract;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import com.tortario.qanda.HostTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The document scanner's result as its caller reads it. */
@RunWith(HostTestRunner.class)
public class DocumentScannerContractTest {

    /** The scanner left with back, with no result intent or one without the scan result: no result, not a crash. */
    @Test
    public void aScannerLeftWithoutAResultGivesNone() {
        DocumentScannerContract contract = new DocumentScannerContract();
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, null));
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, new Intent()));
    }
}
