// Stand-in for the material-tabs library's MaterialTabListener (it.neokree:materialtabs), which no
// registry here serves: told when the user taps a tab of a MaterialTabHost.
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
