// Stand-in for the material-tabs library's MaterialTabListener (it.neokree:materialtabs), which no
// registry here serves: told when the user taps a tab of a MaterialTabHost.
package unnamed;

public interface TabSelectionListener {
    void onTabSelected(MaterialTabItem tab);

    void onTabReselected(MaterialTabItem tab);

    void onTabUnselected(MaterialTabItem tab);
}
