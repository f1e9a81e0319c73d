/*
 * Builds a player-head ItemStack that shows a given texture value. The constructor calls
 * createSkull once with a random UUID and keeps the result, and getSkull hands it out. createSkull
 * converts a head item to the server's internal stack, fills its tag through reflection on the
 * classes held by MinecraftClasses, and converts it back, choosing the list-add method by server
 * version.
 */
package org.quamemex.display;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;
import org.quamemex.nms.MinecraftClasses;
import org.quamemex.server.ServerUtil;

public class SkullItemFactory {

    /**
     * Set once in the constructor; it is null if createSkull failed.
     */
    private ItemStack skull;

    public SkullItemFactory(final String texture) {
        // Each factory gets a fresh random Id, so two factories with the same texture still give
        // heads with different SkullOwner Ids.
        this.skull = createSkull(UUID.randomUUID().toString(), texture);
    }

    // Builds the head's NBT through reflection: SkullOwner { Id, Properties { textures: [ { Value } ] } }.
    public ItemStack createSkull(String uuid, String textureValue) {

        try {
            final Method asNMSCopy = MinecraftClasses.CraftItemStack.getDeclaredMethod("asNMSCopy", ItemStack.class);
            Object nmsStack = asNMSCopy.invoke(null, BlockLookup.PLAYER_HEAD.toItemStack());
            final Method getTag = nmsStack.getClass().getDeclaredMethod("getTag");
            final Method setTag = nmsStack.getClass().getDeclaredMethod("setTag", MinecraftClasses.NBTTagCompound);
            Object tag = getTag.invoke(nmsStack);

            // A plain head may carry no tag, so a new empty compound is attached and then read
            // back through getTag, and the writes below go to what the stack returns.
            if (tag == null) {
                tag = MinecraftClasses.NBTTagCompound.newInstance();
                setTag.invoke(nmsStack, tag);
                tag = getTag.invoke(nmsStack);
            }

            Object skullTag = MinecraftClasses.NBTTagCompound.newInstance();
            final Method setSkullTag = skullTag.getClass().getDeclaredMethod("set", String.class, MinecraftClasses.NBTBase);
            final Constructor<?> constructorNBTTagString = MinecraftClasses.NBTTagString.getConstructor(String.class);

            setSkullTag.invoke(skullTag, "Id", constructorNBTTagString.newInstance(uuid));

            final Object propTag = MinecraftClasses.NBTTagCompound.newInstance();

            final Object textureList = MinecraftClasses.NBTTagList.newInstance();

            final Object data = MinecraftClasses.NBTTagCompound.newInstance();

            final Method setData = data.getClass().getDeclaredMethod("set", String.class, MinecraftClasses.NBTBase);

            setData.invoke(data, "Value", constructorNBTTagString.newInstance(textureValue));

            final Method addTextureList;
            // Newer servers take an index. Inserting at 0 into the empty list and appending on
            // older servers both leave the texture compound as the single element.
            if (ServerUtil.serverVersion.isNewerThan(ServerUtil.ServerVersion.v1_13_R2)) {
                addTextureList = textureList.getClass().getDeclaredMethod("add", int.class, MinecraftClasses.NBTBase);
                addTextureList.invoke(textureList, 0, data);
            } else {
                addTextureList = textureList.getClass().getDeclaredMethod("add", MinecraftClasses.NBTBase);
                addTextureList.invoke(textureList, data);
            }

            final Method setTextureList = propTag.getClass().getDeclaredMethod("set", String.class, MinecraftClasses.NBTBase);
            setTextureList.invoke(propTag, "textures", textureList);

            setSkullTag.invoke(skullTag, "Properties", propTag);

            final Method setSkullOwner = tag.getClass().getDeclaredMethod("set", String.class, MinecraftClasses.NBTBase);
            setSkullOwner.invoke(tag, "SkullOwner", skullTag);

            // Writes the filled tag back before converting, so the copy carries SkullOwner.
            setTag.invoke(nmsStack, tag);

            final Method bukkitCopy = MinecraftClasses.CraftItemStack.getDeclaredMethod("asBukkitCopy", MinecraftClasses.ItemStack);

            return (ItemStack) bukkitCopy.invoke(null, nmsStack);
        } catch (final Exception ex) {
            // Any reflective failure is printed and falls through to return null.
            ex.printStackTrace();
        }

        return null;
    }

    public ItemStack getSkull() {
        return this.skull;
    }

}
