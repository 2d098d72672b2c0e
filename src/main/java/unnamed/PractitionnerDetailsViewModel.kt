package unnamed

import javax.inject.Inject

/**
 * View model of the practitioner details screen. The screen reads everything from the
 * Practitioner extra and only calls the pause/resume of BaseViewModel.
 */
class PractitionnerDetailsViewModel @Inject constructor() : BaseViewModel()
