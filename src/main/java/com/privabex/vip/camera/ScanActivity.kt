package com.privabex.vip.camera

import android.content.Intent
import android.view.LayoutInflater
import app.binding.ScanActivityBinding
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/** Scans one code and hands its text back under "arg1" (RESULT_OK); close goes back without one. */
class ScanActivity : AbsScanActivity<ScanActivityBinding>() {

    override fun createBinding(): ScanActivityBinding = ScanActivityBinding.inflate(LayoutInflater.from(this))

    override fun setupButtons() {
        binding.close.setOnClickListener { finish() }
    }

    override fun getBarcodeView(): DecoratedBarcodeView = binding.barcodeView

    override fun handleResult(result: BarcodeResult) {
        setResult(RESULT_OK, Intent().putExtra("arg1", result.text))
        finish()
    }
}
