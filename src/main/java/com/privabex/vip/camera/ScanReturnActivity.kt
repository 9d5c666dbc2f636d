/*
 * Scans a code and returns its raw text to the caller in the "arg1" extra with RESULT_OK. The text
 * button instead ends with RESULT_FIRST_USER and no data, so callers can tell a scan from that
 * alternate action.
 */
package com.privabex.vip.camera

import android.content.Intent
import android.view.LayoutInflater
import app.binding.ScanReturnActivityBinding
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class ScanReturnActivity : AbsScanActivity<ScanReturnActivityBinding>() {
    override fun setupButtons() {
        binding.bindText.setOnClickListener {
            setResult(RESULT_FIRST_USER)
            finish()
        }
    }
    
    override fun getBarcodeView(): DecoratedBarcodeView = binding.barcodeView
    
    override fun handleResult(result: BarcodeResult) {
        setResult(RESULT_OK, Intent().putExtra("arg1", result.text))
        finish()
    }
    
    override fun createBinding(): ScanReturnActivityBinding {
        return ScanReturnActivityBinding.inflate(LayoutInflater.from(this))
    }
}
