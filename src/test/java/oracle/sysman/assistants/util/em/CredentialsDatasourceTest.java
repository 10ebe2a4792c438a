/*
 * Drives the spread table built over one CredentialsDatasource, passed as both table arguments,
 * through its Grid as a user would. The test edits a password cell, types, stops editing and then
 * reads back from the data source.
 */
package oracle.sysman.assistants.util.em;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import oracle.ewt.grid.Grid;
import oracle.sysman.assistants.util.SpreadTableExt;

import org.junit.Test;

/** The credentials spread table: shows the users, takes passwords typed in and masks them. */
public class CredentialsDatasourceTest
{
  @Test
  public void typedPasswordsReachTheDataSourceMasked() throws Exception
  {
    CredentialsDatasource ds = new CredentialsDatasource(new String[] { "SYS", "SYSTEM" });
    SpreadTableExt table = new SpreadTableExt(ds, ds, null);
    Grid grid = table.getGrid();
    assertEquals(2, grid.getRowCount());
    assertEquals("User Name", grid.getColumnName(0));
    assertEquals("SYSTEM", grid.getValueAt(1, 0));
    assertFalse(grid.isCellEditable(0, 0) && grid.getValueAt(0, 0) == null);

    // Column 1 holds the password; stopCellEditing commits the typed text to the data source.
    assertTrue(grid.editCellAt(1, 1));
    ((JTextField) grid.getEditorComponent()).setText("secret");
    assertTrue(grid.getCellEditor().stopCellEditing());

    // Password lookup ignores case: SYSTEM's password is read back with system.
    assertEquals("secret", ds.getPassword("system"));
    assertEquals("******", grid.getValueAt(1, 1));
    // Only the password column was edited, so the confirm password stays null.
    assertEquals(null, ds.getConfirmPassword("SYSTEM"));
  }
}
