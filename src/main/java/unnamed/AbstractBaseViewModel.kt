package unnamed

/**
 * Adds nothing to BaseCalendarView; subclasses inherit its behaviour unchanged.
 */
abstract class AbstractBaseViewModel : BaseCalendarView() {

}
