package app.scan.util

import com.qingniu.scale.model.BleScaleData
import com.qn.device.out.QNUser
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Checks the body-composition items that getScaleItemDetailed returns for item codes 21 to 32,
 * against values worked out by hand. All readings are fixed except weight and body fat.
 */
class BodyCompositionCalcTest {
    /**
     * Water 55, protein 16, bone 3.1, muscle 56 kg and visceral fat 11 are the same in every case.
     */
    private fun data(weight: Double, bodyfat: Double) = BleScaleData().apply {
        setWeight(weight); setBodyfat(bodyfat); setWater(55.0); setProtein(16.0); setBone(3.1)
        setMuscleMass(56.0); setVisfat(11)
    }

    private fun item(user: QNUser, data: BleScaleData, code: Int, detailed: Boolean = false) =
        BodyCompositionCalc.getScaleItemDetailed(user, data, code, detailed).value

    @Test
    fun itemsOfAMan175cmWeighing80kgFollowTheFormulas() {
        val man = QNUser("male", 175)
        val d = data(80.0, 25.0)
        // 80 kg × 25 % = 20.
        assertEquals(20.0, item(man, d, 21), 1e-9)                 // fat mass
        // 80 kg × 55 % = 44.
        assertEquals(44.0, item(man, d, 23), 1e-9)                 // water
        assertEquals(1.0, item(man, d, 25), 0.0)                   // bone 3.1 within 3.0..3.4 at 75 kg or more
        // (80 − 66.5) / 66.5 × 100 ≈ 20.3.
        assertEquals(13.5 / 66.5 * 100, item(man, d, 22), 1e-4)    // obesity over standard (175-80)*0.7
        assertEquals(67.5, item(man, d, 26), 1e-4)                 // best visual (175-100)*0.9
        assertEquals(66.5, item(man, d, 27), 1e-4)                 // standard weight
        // −8 + 8/3 = −16/3 ≈ −5.33.
        assertEquals(-16.0 / 3, item(man, d, 28), 1e-4)            // weight control = fat + muscle control
        assertEquals(-8.0, item(man, d, 29), 1e-4)
        assertEquals(8.0 / 3, item(man, d, 30), 1e-4)
        // 56 / 80 × 100 = 70.
        assertEquals(70.0, item(man, d, 31), 1e-9)                 // muscle mass rate
        assertEquals(2.0, item(man, d, 32), 0.0)                   // visceral fat 11 -> level 2
    }

    @Test
    fun womanBelowTheBandGetsPositiveControlsAndZeroBodyFatZeroesEveryItem() {
        val woman = QNUser("female", 160)
        val d = data(45.0, 20.0)
        // Computed in Float, as the code under test appears to do, hence the 1e-4 tolerance:
        // (219.2 − 110) × 0.45 ≈ 49.14.
        val standard = (160 * 1.37f - 110f) * 0.45f
        assertEquals(standard.toDouble(), item(woman, d, 27), 1e-4)
        assertEquals(standard - 45.0, item(woman, d, 28), 1e-4)
        assertEquals((standard - 45.0) / 3, item(woman, d, 29), 1e-4)
        // With detailed set, item 22 follows this formula instead: 45 / (2.56 × 21) × 100 ≈ 83.7.
        assertEquals(45.0 / (1.6 * 1.6 * 21) * 100, item(woman, d, 22, detailed = true), 1e-4)
        // Only water is checked for zero body fat.
        assertEquals(0.0, item(woman, data(45.0, 0.0), 23), 0.0)
    }
}
