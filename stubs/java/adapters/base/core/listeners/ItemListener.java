// Stand-in for the ItemListener of a list-adapter library that no registry serves: the one screen
// that names it (the championship player tab) only lists it among its interfaces and implements no
// member of it, so it declares none.
package adapters.base.core.listeners;

public interface ItemListener {
}
