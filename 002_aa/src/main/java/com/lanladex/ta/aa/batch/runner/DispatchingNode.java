/*
 * Identifies a dispatching node by a sequence number and a non-null name. Equality needs both to
 * match, while hashing uses the sequence number alone, which keeps equal nodes hashing alike.
 */
package com.lanladex.ta.aa.batch.runner;

import java.io.Serializable;

public class DispatchingNode implements Serializable {

    private static final long serialVersionUID = -167438003349909089L;

    protected short sequenceNumber;
    protected String nodeName;

    /**
     * The setters are package-private and the name setter rejects null, so a node built by this
     * constructor always has a name.
     */
    public DispatchingNode(short sequenceNumber, String nodeName) throws IllegalArgumentException {
        this.setSequenceNumber(sequenceNumber);
        this.setNodeName(nodeName);
    }
    public short getSequenceNumber() {
        return sequenceNumber;
    }
    void setSequenceNumber(short sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
    public String getNodeName() {
        return nodeName;
    }
    void setNodeName(String nodeName) throws IllegalArgumentException {
        if(nodeName == null) throw new IllegalArgumentException("The node name cannot be null");
        this.nodeName = nodeName;
    }

    @Override
    public int hashCode() {
        return this.sequenceNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj instanceof DispatchingNode) {
            DispatchingNode n = (DispatchingNode) obj;
            if(this.sequenceNumber == n.sequenceNumber) {
                // The null-name branch only matters for an instance whose protected field was
                // cleared directly. Two null names count as equal.
                if(nodeName != null) {
                    return this.nodeName.equals(n.nodeName);
                } else if(n.nodeName == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        // For example, node app-2 with sequence 3 prints as "Name: app-2 sequence nbr: 3".
        buf.append("Name: ");
        buf.append(nodeName);
        buf.append(" sequence nbr: ");
        buf.append(sequenceNumber);

        return buf.toString();
    }
}
