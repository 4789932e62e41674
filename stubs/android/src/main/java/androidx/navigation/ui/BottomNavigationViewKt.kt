// Stand-in for navigation-ui-ktx (not served at the navigation-ui version in the build): the Kotlin
// extension, handed on to the served NavigationUI.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
