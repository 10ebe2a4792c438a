package oracle.sysman.assistants.util.asm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.UIManager;
import oracle.ewt.grid.BooleanInputHandler;
import oracle.ewt.grid.CheckPainter;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridToolTipClient;
import oracle.ewt.grid.RadioPainter;
import oracle.ewt.grid.SingleSelection;
import oracle.ewt.header.Header;
import oracle.ewt.header.HeaderItemInputHandler;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableEvent;
import oracle.ewt.table.TableResizeListener;
import oracle.ewt.table.TableRowSelectListener;
import oracle.ewt.table.TableScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ConstrainedMultiLineLabel;
import oracle.sysman.assistants.util.Layout;
import oracle.sysman.assistants.util.UtilResource;
import oracle.sysman.assistants.util.WaitDialogProcess;
import oracle.sysman.assistants.util.step.StepContext;

/**
   This class creates the main UI part  of the wizard where each disk group
   is represented as a row.
*/
public class DiskGroupsPanel extends EwtComponent implements ActionListener, ComponentListener, TableResizeListener,
												TableRowSelectListener, HeaderItemInputHandler,WaitDialogProcess
{
	/**
	 * Static Fields.
	 */
     private static short DG_SELECTION_COL_WIDTH = 40;
     private static short DG_NAME_COL_WIDTH = 120;
     private static short DG_SIZE_COL_WIDTH = 80;
     private static short DG_FREE_COL_WIDTH = 80;
     private static short DG_REDUNDANCY_COL_WIDTH = 80;
     private static short DG_STATE_COL_WIDTH = 100;
  
    /*
    * Class specific data.
    */
    private SpreadTable m_diskGroupTable;
    private DiskGroupDataSource m_ds;

    // All Buttons in this panel
    private LWButton  m_createNewButton;
    private LWButton  m_addDiskButton;
    private LWButton  m_manageTemplatesButton;
    private LWButton  m_mountButton;
    private LWButton  m_mountAllButton;

    private TableScrollBox m_diskGroupTableScrollBox;
    private ASMUtils     m_osmInstance;
    private StepContext m_host;
    private boolean m_bMultiSelection;
    private boolean m_bBrowseOnly;
    private boolean m_bMountAll;

    /**
    * Constructs a new DiskGroupsPanel object
    *
    * @param host StepContext for interaction with the wizard infrastructure
    * @param bMultiSelection boolean flag indicates if disk groups are to be selected
    */
    public DiskGroupsPanel(StepContext host, boolean bMultiSelection,
			   boolean bBrowseOnly)
    {
        m_host = host;
        m_bMultiSelection = bMultiSelection;
	m_bBrowseOnly = bBrowseOnly;
	m_osmInstance = ASMUtils.getASMUtils();
	
        // create the GUI
        createUI();

    }

    protected void createUI()
    {
	   ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
        // create table
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gbl);
	
	// Set the label for box this group is in
	setBorderPainter( UIManager.createGroupBoxPainter( rbundle.getString("AVAILABLE_DG")));

	m_diskGroupTableScrollBox = new TableScrollBox();
	
	m_diskGroupTableScrollBox.setHDisplayPolicy(0);
	m_diskGroupTableScrollBox.setVDisplayPolicy(0);
	
        Layout.AddComponent(m_diskGroupTableScrollBox,this, gbl,
                            gbc,1, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1,
			    1.0, 1.0, new Insets(10,0,0,0));

	// Add a note about the free area is shown in MB
	ConstrainedMultiLineLabel freeMBNote =
	new ConstrainedMultiLineLabel(WordWrapper.getTextWrapper(), rbundle.getString("FREEMB_NOTE"));
	Layout.AddComponent(freeMBNote, this, gbl,
                            gbc,2, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0,1,
                            1.0, 0.0,
			    new Insets(5,0,0,0));

	if(!m_bBrowseOnly)
	{
	m_createNewButton = new LWButton(rbundle.getString("DG_NEW"));
	m_createNewButton.setLeftmost(true);
	m_createNewButton.addActionListener(this);
	Layout.AddComponent(m_createNewButton,this, gbl,
                            gbc,0, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1,
                            0.0, 0.0,
			    new Insets(10,10,0,0));

	m_addDiskButton = new LWButton(rbundle.getString("DG_ADD_DISK"));
	m_addDiskButton.addActionListener(this);
	Layout.AddComponent(m_addDiskButton,this, gbl,
                            gbc,0, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1,
                            0.0, 0.0,
			    new Insets(10,10,0,0));

	m_manageTemplatesButton = new LWButton(rbundle.getString("MANAGE_TEMPLATES"));
	m_manageTemplatesButton.addActionListener(this);
	Layout.AddComponent(m_manageTemplatesButton, this, gbl,
                            gbc,0, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1,
                            0.0, 0.0,
			    new Insets(10,10,0,0));

	m_mountButton = new LWButton(rbundle.getString("MOUNT"));
	m_mountButton.addActionListener(this);
	Layout.AddComponent(m_mountButton,this, gbl,
                            gbc,0, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1,
                            0.0, 0.0,
			    new Insets(10,10,0,0));

	m_mountAllButton = new LWButton(rbundle.getString("MOUNTALL"));
	m_mountAllButton.setRightmost(true);
	m_mountAllButton.addActionListener(this);
	Layout.AddComponent(m_mountAllButton,this, gbl,
                            gbc,0, GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1,1,
                            0.0, 0.0,
			    new Insets(10,10,0,0));
	}
    }
   
    public void initialize()
    {
	String[] dgs = new String[0];
	
	// create the table on first use, otherwise keep the current selection
	if(m_diskGroupTable == null)
	{
		m_diskGroupTable = createSpreadTable();
		m_diskGroupTableScrollBox.add(m_diskGroupTable);
	}
	else
	{
		// just deselect all and add rows again....
		dgs = m_ds.getSelectedDGs();
	}

	m_diskGroupTable.getGrid().getGridSelection().deselectAll();
// Load the data from the data source and attach to the table
	m_ds.removeRows(0, m_ds.getRowCount());
	Trace.out("Loading Data in the Table..");
	m_ds.loadData();
	m_ds.addRows(0, m_ds.getRowCount());
	
	if(m_ds.getSortIndex() != DiskGroupDataSource.DG_NAME)
		m_ds.sort(m_ds.getSortIndex());

	if(m_ds.getRowCount() > 0)
	{
		if( m_bMultiSelection)
		{
			// set selected dg's selected again
			if(dgs != null)
			for(int i=0; i<dgs.length; i++)
			{
				m_ds.setDiskGroupSelected(dgs[i]);
			}
		}

		// Set the selected disk group
		int defaultSelection = 0;
		if(m_osmInstance.getCurrentDiskGroupName() != null)
		{
			defaultSelection = m_ds.setDiskGroupSelected(m_osmInstance.getCurrentDiskGroupName());
		}
		m_diskGroupTable.getGrid().getGridSelection().setRowSelected(defaultSelection, true);
	}

	if(!m_bBrowseOnly)
	{
		m_addDiskButton.setEnabled(m_ds.getRowCount() > 0);
		m_mountButton.setEnabled(m_ds.getRowCount() > 0);
		m_manageTemplatesButton.setEnabled(m_ds.getRowCount() > 0 );
	}

    }

    /**
    * Create a new spread table component.
    */

    private SpreadTable createSpreadTable()
    {
		  m_ds = new DiskGroupDataSource( m_osmInstance, null);

		  SpreadTable table = new SpreadTable(m_ds, m_ds, null);

		  Layout.setGenericSpreadTableProperties(table);

		  table.addComponentListener(this);

		  table.setColumnWidth(DiskGroupDataSource.DG_SELECTION, DG_SELECTION_COL_WIDTH);
		  table.setColumnWidth(DiskGroupDataSource.DG_NAME, DG_NAME_COL_WIDTH);
		  table.setColumnWidth(DiskGroupDataSource.DG_SIZE, DG_SIZE_COL_WIDTH);
		  table.setColumnWidth(DiskGroupDataSource.DG_FREE, DG_FREE_COL_WIDTH);
		  table.setColumnWidth(DiskGroupDataSource.DG_REDUNDANCY, DG_REDUNDANCY_COL_WIDTH);

		  Grid grid = table.getGrid();
		  // make gridSelection such that whenever a checkbox is selected, row is also selected
		  grid.setGridSelection(new CustomSelection());
		  
		  if( m_bMultiSelection)
		  {
			  // add checkbox panel at DG_SELECTION position
			  grid.setColumnPainter(0, CheckPainter.getPainter());
			  grid.setColumnCellInputHandler(0, BooleanInputHandler.getCellInputHandler());
		  }
		  else
		  {
			  // add selectable radio button at DG_SELECTION position
			  grid.setColumnPainter(0, RadioPainter.getPainter());
			  table.addRowSelectListener(this);
		  }

		  table.addComponentListener(this);
		  table.addResizeListener(this);

		  /*
			* Add sorting capability to the ASM disk groups table
			* Set the listener so users can reset the sort order
			* by clicking on column headers
			*/
		   Header colHeader = table.getColumnHeader();
		   colHeader.setItemInputHandler(this);
			
			// set custom tool tip
			CustomToolTip tooltip = new CustomToolTip();
			grid.setToolTipValue(tooltip);
		   return table;
    }

	public void actionPerformed(ActionEvent event)
	{

	 }
	 
	 /** Reset the panel by deleting the spread table and data source so that it is regenerated
	 on the next initialize */
	 public void reInitialize()
	 {
		m_diskGroupTable = null;
		m_ds = null;
	 }
	 
	  public void setMultiSelection(boolean bMultiSelection) 
	 {
		m_bMultiSelection = bMultiSelection;
	 }
	 
		
    /**
    * Component resized listener.
    */
    public void componentResized(ComponentEvent e)
    {
	if(e.getComponent() ==  m_diskGroupTable)
	{
	      Layout.resizeSpreadTable(m_diskGroupTable, DG_NAME_COL_WIDTH);
	}
    }

    /**
    * Component moved listener.
    */
    public void componentMoved(ComponentEvent e)
    {
    }

    /**
    * Component shown listener.
    */
    public void componentShown(ComponentEvent e)
    {
    }

    /**
    * Component hidden listener.
    */
    public void componentHidden(ComponentEvent e)
    {
    }

    /**
    * Table column resizing listener.
    */
    public void columnResizing(TableEvent e)
    {
    }

    /**
    * Table column resized listener.
    */
    public void columnResized(TableEvent e)
    {
	Layout.resizeSpreadTable(m_diskGroupTable, DG_NAME_COL_WIDTH);
    }

    /**
    * Table row resizing listener.
    */
    public void rowResizing(TableEvent e)
    {
    }

    /**
    * Table Row resized listener.
    */
    public void rowResized(TableEvent e)
    {
    }

   /**
    * Mouse  clicked listener.
    */
    public void mouseClicked(MouseEvent e, Header header, int itemIndex )
    {
	   if(m_ds.sort( itemIndex))
	   {
			m_ds.invalidateRows();
	   }
    }

   /**
    * Mouse  pressed listener.
    */
    public void mousePressed(MouseEvent e, Header header, int itemIndex )
    {
    }

    /**
    * Mouse  dragged listener.
    */
    public void mouseDragged(MouseEvent e, Header header, int itemIndex )
    {
    }

    /**
    * Mouse  released listener.
    */
    public void mouseReleased(MouseEvent e, Header header, int itemIndex )
    {
    }

    /**
    * Mouse entered listener.
    */
    public void mouseEntered(MouseEvent e, Header header, int itemIndex )
    {
    }

    /**
    * Mouse exited listener.
    */
    public void mouseExited(MouseEvent e, Header header, int itemIndex )
    {
    }

    /**
    * Mouse moved listener.
    */

     public void mouseMoved(MouseEvent e, Header header, int itemIndex )
     {
     }

	public void rowDeselected(TableEvent e)
	{
		m_ds.setData(DiskGroupDataSource.DG_SELECTION, e.getRow(), new Boolean(false));
	}

	public void rowDeselecting(TableEvent e)
	{
	}

   	/**
    * row selected listener.
    */
    public void rowSelected(TableEvent e)
    {
		m_ds.setData(DiskGroupDataSource.DG_SELECTION, e.getRow(), new Boolean(true));
    }

	public void rowSelecting(TableEvent e)
	{
		return;
	}

	public void doProcessing()
	{
	}

	public String[] getSelectedDGs()
	{

		return m_ds.getSelectedDGs();
	}

	// get selected disk group name
	public String getSelectedDiskGroup()
	{
		int row[] = m_diskGroupTable.getGrid().getGridSelection().getSelectedRows();
		if( row != null && row.length > 0)
			return (String) m_ds.getData(DiskGroupDataSource.DG_NAME, row[0]);
		return null;
	}
	private class CustomSelection extends SingleSelection
	{
		public CustomSelection()
		{
			// nothing to do
		}

		public void setCellSelected(int column, int row, boolean selected)
		{
			setRowSelected(row,selected);
			if( column == DiskGroupDataSource.DG_SELECTION)
			{
				// repaint that cell
				m_diskGroupTable.getGrid().paintCell(column, row);
			}
		}
	}
	
	private class CustomToolTip extends GridToolTipClient
	{
		protected boolean shouldDisplay(Grid grid, int column, int row)
		{
			if (m_host.isOPS() && (column == DiskGroupDataSource.DG_STATE))
				return true;
			return false;
		}

       		protected Object getCellToolTipValue( Grid grid, int column, int row)
		{
			return "";
		}
	}
}
