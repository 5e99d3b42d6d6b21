package com.allano.android;

public final class ObjectPair
{
    public final Object first;
    public final Object second;

    ObjectPair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj)
    {
        if (obj instanceof ObjectPair)
        {
            ObjectPair objectpair = (ObjectPair)obj;
            if (objectpair.first == first && objectpair.second == second)
            {
                return true;
            }
        }
        return false;
    }

    public final int hashCode()
    {
        return first.hashCode() ^ second.hashCode();
    }
}
