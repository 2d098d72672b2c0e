package com.cytevex.android.cytevex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppointmentStatus
import unnamed.CommonUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RulesTest {
    @Test
    fun emailCheckRejectsDoubledDotsAndShortEndings() {
        assertTrue(CommonUtils.isValidEmail("jeanne.dupont@exemple.fr"))
        assertFalse(CommonUtils.isValidEmail("jeanne..dupont@exemple.fr"))
        assertFalse(CommonUtils.isValidEmail("jeanne@exemple.f"))
        assertFalse(CommonUtils.isValidEmail("jeanne.exemple.fr"))
    }

    @Test
    fun appointmentStatusLabelsMatchExactly() {
        assertEquals(AppointmentStatus.CONFIRMED, AppointmentStatus.fromLabel("CONFIRMED"))
        assertEquals(AppointmentStatus.NONE, AppointmentStatus.fromLabel("confirmed"))
        assertEquals(AppointmentStatus.NONE, AppointmentStatus.fromLabel(null))
    }
}
