/*
 * Checks small app rules in isolation under Robolectric with a plain Application, so no app
 * startup or injection runs: joining skill lists, the content-URI path lookup, email checks,
 * status label parsing and the full date-time format.
 */
package com.cytevex.android.cytevex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.cytevex.android.cytevex.data.model.AppontementPractitioner
import com.cytevex.android.cytevex.data.model.Speciality
import unnamed.AppointmentStatus
import unnamed.CommonUtils

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RulesTest {
    @Test
    fun skillListsWithoutMainSpecialtyStartWithTheFirstOther() {
        val others = mutableListOf(Speciality("spe-pediatre", "Pédiatre"), Speciality("spe-derm", "Dermatologue"))
        // With mainSpecialty null, the expected string is the other specialties in list order,
        // joined by ", ".
        val booked = AppontementPractitioner("prac-1", status = null, mainSpecialty = null, specialties = others)
        assertEquals("Pédiatre, Dermatologue", booked.getSkillList())
    }

    @Test
    fun filePathOfAUriWithoutRowIsNull() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val uri = android.net.Uri.parse("content://gallery/image/none")
        // The shadow resolver returns this cursor for any query on the URI; moveToFirst returning
        // false means zero rows, and close is overridden so the lookup can close it.
        org.robolectric.Shadows.shadowOf(app.contentResolver).setCursor(uri, object : org.robolectric.fakes.BaseCursor() {
            override fun moveToFirst() = false
            override fun close() {}
        })
        org.junit.Assert.assertNull(CommonUtils.getFilePathFromUri(app, uri))
    }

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
        // Matching is case-sensitive: lower-case "confirmed" falls back to NONE, and so does null.
        assertEquals(AppointmentStatus.NONE, AppointmentStatus.fromLabel("confirmed"))
        assertEquals(AppointmentStatus.NONE, AppointmentStatus.fromLabel(null))
    }

    @Test
    fun fullDateTimeKeepsAfternoonHours() {
        val at1405 = java.util.Calendar.getInstance().apply { set(2024, java.util.Calendar.JANUARY, 20, 14, 5) }.time
        // 14:05 must print as 14 and not 2, so the format must use 24-hour hours; the trailing
        // space is part of the expected text.
        assertTrue(unnamed.FULL_DATE_TIME_FORMAT.format(at1405).endsWith(" 14:05 "))
    }
}
