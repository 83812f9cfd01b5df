/*
 * Checks the saved-login store from start to finish. Two saved accounts come back newest first
 * with their passwords unchanged. The newest is also the last user, and deleting one removes it
 * from both the lookup and the list.
 */
package com.game.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.sdk.domain.LoginUser;

import java.util.List;

import com.game.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserLoginDbTest extends SdkTestBase {

    @Test
    public void savedUsersComeBackNewestFirstAndCanBeDeleted() {
        UserLoginDb db = UserLoginDb.getInstance(RuntimeEnvironment.getApplication());
        db.saveUser("alice", "pw1");
        db.saveUser("bob", "@pw2");

        List users = db.getAllUsers();
        assertEquals(2, users.size());
        assertEquals("bob", ((LoginUser) users.get(0)).username);
        // A leading @ in a password must come back from the save and read unchanged.
        assertEquals("@pw2", ((LoginUser) users.get(0)).password);
        assertEquals("pw1", ((LoginUser) users.get(1)).password);
        assertEquals("bob", db.getLastUser().username);

        assertTrue(db.hasUser("alice"));
        db.deleteUser("alice");
        assertFalse(db.hasUser("alice"));
        assertEquals(1, db.getAllUsers().size());
    }
}
