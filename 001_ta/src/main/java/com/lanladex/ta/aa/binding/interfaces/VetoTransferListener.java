package com.lanladex.ta.aa.binding.interfaces;

import com.lanladex.ta.aa.binding.exceptions.VetoTransferException;

/**
 * Implemented by objects which can listen and react to vetoable changes that
 * can have actions occur prior to the transfer of data from model to view 
 * and vice versa.
 */
public interface VetoTransferListener
{	

/*****************************************************************************
 *
 * Called before data is transferred; throwing the exception vetoes the
 * transfer.
 */
	public void vetoableUpdate(DataTransferManager model) throws VetoTransferException;

};
