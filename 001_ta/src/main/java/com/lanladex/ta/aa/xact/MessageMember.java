package com.lanladex.ta.aa.xact;

/**
 *	stores the start and length of a field in a message buffer
 */

class MessageMember {

	public int offset;
	public int length;

	/**
	 * Offset and length are byte positions in ServerMessage's buffer, fixed by addField.
	 */
	public MessageMember(int offset, int length){
		this.offset = offset;
		this.length = length;
	}

}	// class MessageMember
